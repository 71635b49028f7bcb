/*
 * Handles the Weixin authorization result from the social SDK. It logs the raw map, builds
 * third-party auth data from the token, expiry and openid, and shows a loading indicator. It then
 * starts an AVUser login whose outcome WeixinLoginCallback reports.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.login.LoginContract.ResultCallback;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {
    final ThirdPartyLoginManager manager;
    final ResultCallback listener;

    WeixinAuthListener(ThirdPartyLoginManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String, String> authInfo) {
        com.orhanobut.logger.Logger.d(authInfo.toString());
        // Like QQ, Weixin identifies the user by "openid". The platform name is "weixin".
        AVUser.AVThirdPartyUserAuth auth = new AVUser.AVThirdPartyUserAuth(authInfo.get("access_token"), authInfo.get("expires_in"), "weixin", authInfo.get("openid"));
        // WeixinLoginCallback hides this indicator again whatever the login result.
        manager.callback.showLoading(true, false, "正在登陆中~");
        // The untouched authInfo map travels with the callback so it can be handed to onSuccess as
        // received.
        AVUser.loginWithAuthData(auth, new WeixinLoginCallback(this, authInfo));
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable throwable) {
        // Errors are only printed: neither the view nor the ResultCallback is told, and no
        // indicator is open yet.
        throwable.printStackTrace();
    }

    /**
     * A cancelled authorization produces no callback at all.
     */
    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {

    }
}
