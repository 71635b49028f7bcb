/*
 * Ends the Weixin sign-in chain. It turns the AVUser login result into either the caller's
 * onSuccess with the original authorization map, or an error toast on the manager's view built
 * from the exception type.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrivel.rarering.utils.ExceptionUtils;

import java.util.Map;

class WeixinLoginCallback extends LogInCallback<AVUser> {
    final WeixinAuthListener weixinListener;
    final Map authInfo;

    WeixinLoginCallback(WeixinAuthListener weixinAuthListener, Map authInfo) {
        this.weixinListener = weixinAuthListener;
        this.authInfo = authInfo;
    }

    @Override
    public void done(AVUser avUser, AVException e) {
        if (e == null) {
            // As with Weibo, success is reported straight from the login, without fetching the
            // user as the QQ chain does.
            weixinListener.listener.onSuccess(authInfo);
        } else {
            e.printStackTrace();
            weixinListener.manager.callback.showToast(ExceptionUtils.getExceptionType(e));
        }
        // This is outside the if, so the loading indicator closes on failure as well as on
        // success.
        weixinListener.manager.callback.showLoading(false, false, "");
    }
}
