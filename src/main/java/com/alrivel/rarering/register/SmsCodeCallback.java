/*
 * Reports the SMS code request started by PhoneSaveCallback. Success starts the view's countdown,
 * and failure shows the errorMap entry for -996 rather than the exception's type.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class SmsCodeCallback extends RequestMobileCodeCallback {
    final PhoneSaveCallback parent;
    SmsCodeCallback(PhoneSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            parent.presenter.view.startCountdown();
        } else {
            parent.presenter.view.showToast(ExceptionUtils.errorMap.get(-996));
            e.printStackTrace();
        }
    }
}
