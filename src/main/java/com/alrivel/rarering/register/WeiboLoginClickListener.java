/*
 * Starts a Weibo login through the activity's thirdPartyLoginHelper. It passes a
 * WeiboLoginResultCallback that holds this listener and so reaches the activity. The loading
 * dialog is raised first with a fixed message.
 */
package com.alrivel.rarering.register;

import android.view.View;

class WeiboLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    WeiboLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows a loading state before handing control to the Weibo client login.
        activity.showLoading(true, false, "正在唤起第三方客户端");
        activity.thirdPartyLoginHelper.loginWithWeibo(activity, new WeiboLoginResultCallback(this));
    }
}
