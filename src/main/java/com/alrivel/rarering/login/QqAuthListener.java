/*
 * Receives the social SDK's QQ authorization result and turns it into a cloud login. onComplete
 * builds third-party auth data from the returned access token, expiry and openid. It then hands
 * off to QqLoginCallback, which carries this listener and the raw authInfo further down the chain.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.login.LoginContract.ResultCallback;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class QqAuthListener implements UMAuthListener {
    final ThirdPartyLoginManager manager;
    final ResultCallback listener;

    QqAuthListener(ThirdPartyLoginManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String, String> authInfo) {
        com.orhanobut.logger.Logger.d(authInfo.toString());
        AVUser.AVThirdPartyUserAuth auth = new AVUser.AVThirdPartyUserAuth(authInfo.get("access_token"), authInfo.get("expires_in"), "qq", authInfo.get("openid"));
        AVUser.loginWithAuthData(auth, new QqLoginCallback(this, authInfo));
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable throwable) {
        // Errors are only printed, so the ResultCallback is never told; onCancel below does
        // nothing at all.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {

    }
}
