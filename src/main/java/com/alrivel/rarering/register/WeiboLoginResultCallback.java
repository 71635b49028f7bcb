/*
 * Handles a Weibo login result for RegisterActivity, which it reaches through owner.activity on
 * the click listener that created it.
 */
package com.alrivel.rarering.register;

import android.content.Intent;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.login.LoginContract;

import java.util.Map;

class WeiboLoginResultCallback implements LoginContract.ResultCallback {
    final WeiboLoginClickListener owner;

    WeiboLoginResultCallback(WeiboLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Map<String, String> userInfo) {
        // The returned user info is ignored; ActivityRoute opens with the login dispatch key and
        // this activity finishes.
        Intent intent = new Intent(owner.activity, ActivityRoute.class);
        // The QQ and Weixin callbacks send this same KEY_DISPATCH value, so all three logins reach
        // ActivityRoute alike.
        intent.putExtra("KEY_DISPATCH", "KEY_DISPATCH_FROM_LOGIN");
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
