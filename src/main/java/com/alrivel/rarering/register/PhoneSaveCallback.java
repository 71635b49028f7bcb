/*
 * Runs after a save that comes before phone registration. If the save succeeded and the number
 * passes the presenter's check, it stores the number on the presenter and requests an SMS code,
 * and SmsCodeCallback handles that request's result through this object.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class PhoneSaveCallback extends SaveCallback {
    final RegisterPresenter presenter;
    final String phone;

    PhoneSaveCallback(RegisterPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            // The number is checked only after a successful save. An invalid number shows the
            // errorMap entry for -998, and no code is requested.
            if (!presenter.isValidPhone(phone)) {
                presenter.view.showToast(ExceptionUtils.errorMap.get(-998));
            } else {
                presenter.phoneNumber = phone;
                AVOSCloud.requestSMSCodeInBackground(phone, new SmsCodeCallback(this));
            }
        } else {
            e.printStackTrace();
            presenter.view.showToast(ExceptionUtils.getExceptionType(e));
        }
        // This runs on every path, so loading ends even while the SMS request is still pending.
        presenter.view.showLoading(false, true, "正在验证");
    }
}
