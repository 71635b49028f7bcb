/*
 * Receives the result of the login that follows setting a password during registration. It reaches
 * the presenter and the view through the parent SetPasswordSaveCallback.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class PasswordLoginCallback extends LogInCallback<AVUser> {
    final SetPasswordSaveCallback parent;
    PasswordLoginCallback(SetPasswordSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVUser avUser, AVException e) {
        if (e == null) {
            // Privacy info is checked only after a successful login, while the loading indicator
            // is hidden on both branches.
            parent.presenter.checkPrivacyInfo();
            parent.presenter.view.showLoading(false, false, "正在设置密码");
        } else {
            parent.presenter.view.showToast(ExceptionUtils.getExceptionType(e));
            parent.presenter.view.showLoading(false, false, "正在设置密码");
        }
    }
}
