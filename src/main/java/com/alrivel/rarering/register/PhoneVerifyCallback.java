/*
 * Handles the SMS verification result for binding a phone. On success it sets mobilePhoneVerified
 * on the current user and saves in the background, handing off to BindPhoneSaveCallback, which
 * reads presenter and phone from this object.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.utils.ExceptionUtils;

class PhoneVerifyCallback extends AVMobilePhoneVerifyCallback {
    final RegisterPresenter presenter;
    final String phone;
    PhoneVerifyCallback(RegisterPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            // The flag is set locally and only persisted by the save that follows.
            AVUser.getCurrentUser().put("mobilePhoneVerified", true);
            AVUser.getCurrentUser().saveInBackground(new BindPhoneSaveCallback(this));
        } else {
            e.printStackTrace();
            presenter.view.showToast(ExceptionUtils.getExceptionType(e));
        }
    }
}
