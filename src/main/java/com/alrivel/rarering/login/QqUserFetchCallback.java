/*
 * Final step of the QQ login chain: after the user fetch, it either shows an error toast or passes
 * the original QQ authInfo map to the caller's ResultCallback.onSuccess.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

class QqUserFetchCallback extends GetCallback<AVObject> {
    final QqLoginCallback loginCallback;

    QqUserFetchCallback(QqLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void done(AVObject avObject, AVException e) {
        if (e != null) {
            e.printStackTrace();
            loginCallback.qqListener.manager.callback.showToast(ExceptionUtils.getExceptionType(e));
        } else {
            // Hands over the SDK's authInfo map, not the fetched user object.
            loginCallback.qqListener.listener.onSuccess(loginCallback.authInfo);
        }
    }
}
