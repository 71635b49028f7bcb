/*
 * Handles a failed Rx save step. It prints the stack trace, hides the loading indicator, and shows
 * the message mapped to -1000.
 */
package com.alrivel.rarering.register;

import com.alrivel.rarering.utils.ExceptionUtils;

class SaveErrorCallback implements rx.functions.Action1<Throwable> {
    final SetUserPrivateInfoActivity activity;

    SaveErrorCallback(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        activity.showLoading(false, false, "");
        activity.showToast(ExceptionUtils.errorMap.get(-1000));
    }
}
