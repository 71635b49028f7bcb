/*
 * Handles the social SDK's Weibo authorization result the same way QqAuthListener handles QQ. It
 * differs in identifying the user by the "uid" entry and in showing a loading indicator before the
 * login call.
 */
package com.alrivel.rarering.login;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.login.LoginContract.ResultCallback;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class WeiboAuthListener implements UMAuthListener {
    final ThirdPartyLoginManager manager;
    final ResultCallback listener;

    WeiboAuthListener(ThirdPartyLoginManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String, String> authInfo) {
        com.orhanobut.logger.Logger.d(authInfo.toString());
        // The platform name "weibo" and the "uid" key differ from the QQ case, which uses "qq" and
        // "openid".
        AVUser.AVThirdPartyUserAuth auth = new AVUser.AVThirdPartyUserAuth(authInfo.get("access_token"), authInfo.get("expires_in"), "weibo", authInfo.get("uid"));
        // The loading state is set here, before the asynchronous login starts, and nothing in this
        // listener clears it.
        manager.callback.showLoading(true, false, "正在登陆中~");
        AVUser.loginWithAuthData(auth, new WeiboLoginCallback(this, authInfo));
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {

    }
}
