/*
 * Starts a QQ login through the activity's thirdPartyLoginHelper. It passes a
 * QqLoginResultCallback that holds this listener and so reaches the activity. The loading dialog
 * is raised first with a fixed message.
 */
package com.alrivel.rarering.register;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    QqLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows a loading state before handing control to the QQ client login.
        activity.showLoading(true, false, "正在唤起第三方客户端");
        activity.thirdPartyLoginHelper.loginWithQq(activity, new QqLoginResultCallback(this));
    }
}
