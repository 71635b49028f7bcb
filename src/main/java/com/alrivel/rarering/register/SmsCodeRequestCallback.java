package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class SmsCodeRequestCallback extends RequestMobileCodeCallback {
    final RegisterPresenter owner;

    SmsCodeRequestCallback(RegisterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void done(AVException e) {
        // Success only signals the view via startCountdown; failure shows the message mapped to
        // -996 and logs the stack trace.
        if (e == null) {
            owner.view.startCountdown();
        } else {
            owner.view.showToast(ExceptionUtils.errorMap.get(-996));
            e.printStackTrace();
        }
    }
}
