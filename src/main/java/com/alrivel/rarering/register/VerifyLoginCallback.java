/*
 * Handles a login made to verify the user. Success moves the view to the password step, failure
 * shows the mapped exception type, and the loading indicator is hidden either way.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class VerifyLoginCallback extends LogInCallback<AVUser> {
    final RegisterPresenter presenter;
    VerifyLoginCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void done(AVUser u, AVException e) {
        if (e == null) {
            com.orhanobut.logger.Logger.d("验证成功");
            presenter.view.setStep(RegisterActivity.STATE_PASSWORD);
        } else {
            e.printStackTrace();
            presenter.view.showToast(ExceptionUtils.getExceptionType(e));
        }
        presenter.view.showLoading(false, false, "正在验证");
    }
}
