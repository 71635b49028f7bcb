/*
 * Reacts to saving a new password and branches on the view's mode. In register mode it logs out
 * and logs back in with the stored phoneNumber and this password, handing off to
 * PasswordLoginCallback. In change or forget mode it confirms, hides loading and closes.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class SetPasswordSaveCallback extends SaveCallback {
    final RegisterPresenter presenter;
    final String password;
    SetPasswordSaveCallback(RegisterPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            com.orhanobut.logger.Logger.d("设置密码成功");
            if (presenter.view.getMode().equals(RegisterActivity.MODE_REGISTER)) {
                // This relies on presenter.phoneNumber, which PhoneSaveCallback sets before the
                // SMS code is requested. Loading stays shown on this branch until
                // PasswordLoginCallback hides it.
                AVUser.logOut();
                AVUser.logInInBackground(presenter.phoneNumber, password, new PasswordLoginCallback(this));
                } else if (presenter.view.getMode().equals(RegisterActivity.MODE_CHANGE_PWD) ||
                        presenter.view.getMode().equals(RegisterActivity.MODE_FORGET_PWD)) {
                presenter.view.showToast("修改密码成功");
                presenter.view.showLoading(false, false, "正在设置密码");
                presenter.view.finish();
            }

        } else {
            // Any save failure shows the fixed errorMap entry for -994 instead of the exception's
            // own type.
            presenter.view.showToast(ExceptionUtils.errorMap.get(-994));
            presenter.view.showLoading(false, false, "正在设置密码");
        }
    }
}
