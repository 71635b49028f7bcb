/*
 * Starts OAuth sign-in for QQ, Weibo (SHARE_MEDIA.SINA) or Weixin through UMShareAPI and reports
 * to the given UMAuthListener. The host activity must pass its onActivityResult calls to
 * onActivityResult here, since the SDK receives the platform screens' results through it.
 */
package com.alrivel.rarering.login;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in with QQ, Weibo and Weixin through the share SDK.
 */
public class SocialLoginSdk {

    public void authorizeQq(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.QQ, listener);
    }

    public void authorizeWeibo(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.SINA, listener);
    }

    public void authorizeWeixin(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
