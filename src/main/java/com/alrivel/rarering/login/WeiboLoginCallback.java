/*
 * Ends the Weibo sign-in chain that WeiboAuthListener starts. It turns the AVUser login result
 * into an error toast on the manager's view, or passes the original authorization map to the
 * caller's ResultCallback.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

import java.util.Map;

class WeiboLoginCallback extends LogInCallback<AVUser> {
    final WeiboAuthListener weiboListener;
    final Map authInfo;

    WeiboLoginCallback(WeiboAuthListener weiboAuthListener, Map authInfo) {
        this.weiboListener = weiboAuthListener;
        this.authInfo = authInfo;
    }

    @Override
    public void done(AVUser avUser, AVException e) {
        if (e != null) {
            e.printStackTrace();
            weiboListener.manager.callback.showToast(ExceptionUtils.getExceptionType(e));
        } else {
            // Success is reported straight from the login, without the user fetch the QQ chain
            // performs, and avUser goes unused.
            weiboListener.listener.onSuccess(authInfo);
        }
        // This runs after both branches, so the indicator opened in WeiboAuthListener always
        // closes.
        weiboListener.manager.callback.showLoading(false, false, "");
    }
}
