package com.alrivel.rarering.register;

import android.view.View;

class ThirdPartyLoginThirdClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    ThirdPartyLoginThirdClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows a loading state before handing control to the third third-party client login.
        activity.showLoading(true, false, "正在唤起第三方客户端");
        activity.thirdPartyLoginHelper.loginWithWeixin(activity, new ThirdPartyLoginThirdCallback(this));
    }
}
