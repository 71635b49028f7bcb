/*
 * Second step of the QQ login chain. On failure it shows the mapped error text through the
 * manager's view; on success it fetches the user record, and QqUserFetchCallback then reports
 * back.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

import java.util.Map;

class QqLoginCallback extends LogInCallback<AVUser> {
    final QqAuthListener qqListener;
    final Map authInfo;

    QqLoginCallback(QqAuthListener qqListener, Map authInfo) {
        this.qqListener = qqListener;
        this.authInfo = authInfo;
    }

    @Override
    public void done(AVUser avUser, AVException e) {
        if (e != null) {
            e.printStackTrace();
            qqListener.manager.callback.showToast(ExceptionUtils.getExceptionType(e));
            return;
        }
        avUser.fetchInBackground(new QqUserFetchCallback(this));
    }
}
