/*
 * Starts QQ, Weibo or WeChat authorization for a RegisterActivityView. Each login method lazily
 * creates one SocialLoginSdk and then registers a platform-specific listener that holds this
 * manager, so later callbacks can reach the view through the callback field. onActivityResult
 * forwards activity results to that same SDK instance.
 */
package com.alrivel.rarering.login;

import android.app.Activity;
import android.content.Intent;

import com.alrivel.rarering.login.LoginContract.ResultCallback;
import com.alrivel.rarering.login.LoginContract.ThirdPartyLoginService;
import com.alrivel.rarering.register.RegisterContract.RegisterActivityView;

public class ThirdPartyLoginManager implements ThirdPartyLoginService {
    /**
     * Package-private so that the listener and callback classes can call showToast and showLoading
     * on the view.
     */
    RegisterActivityView callback;
    SocialLoginSdk sdk;

    public ThirdPartyLoginManager(RegisterActivityView callback) {
        this.callback = callback;
    }

    private void initSdk() {
        if (sdk == null) {
            sdk = new SocialLoginSdk();
        }
    }

    @Override
    public void loginWithQq(Activity view, ResultCallback listener) {
        initSdk();
        sdk.authorizeQq(view, new QqAuthListener(this, listener));
    }

    @Override
    public void loginWithWeibo(Activity view, ResultCallback listener) {
        initSdk();
        sdk.authorizeWeibo(view, new WeiboAuthListener(this, listener));
    }

    @Override
    public void loginWithWeixin(Activity view, ResultCallback listener) {
        initSdk();
        sdk.authorizeWeixin(view, new WeixinAuthListener(this, listener));
    }

    @Override
    public void onActivityResult(Activity view, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(view, requestCode, resultCode, data);
    }
}
