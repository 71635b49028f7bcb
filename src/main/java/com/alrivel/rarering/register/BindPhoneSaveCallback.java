/*
 * Handles the result of saving the current user after phone verification: on success it shows the
 * bound number taken from the parent PhoneVerifyCallback and closes the view, otherwise it shows
 * the mapped error type.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class BindPhoneSaveCallback extends SaveCallback {
    final PhoneVerifyCallback parent;
    BindPhoneSaveCallback(PhoneVerifyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            parent.presenter.view.showToast("账号绑定了号码为" + parent.phone);
            parent.presenter.view.finish();
        } else {
            e.printStackTrace();
            parent.presenter.view.showToast(ExceptionUtils.getExceptionType(e));
        }
    }
}
