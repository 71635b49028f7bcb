package com.alrivel.rarering.register;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks only act on the phone step. Register and password modes request an SMS code,
        // while binding mode saves the number directly.
        if (activity.getCurrentState() == RegisterActivity.STATE_PHONE) {
            if (activity.mode.equals(RegisterActivity.MODE_REGISTER) ||
                    activity.mode.equals(RegisterActivity.MODE_CHANGE_PWD) ||
                    activity.mode.equals(RegisterActivity.MODE_FORGET_PWD)) {
                activity.presenter.requestSmsCode(activity.phoneNumInput.getText().toString());
            } else if (activity.mode.equals(RegisterActivity.MODE_BIND_PHONE_NUM)) {
                activity.presenter.bindPhoneNumber(activity.phoneNumInput.getText().toString());
            }
        }
    }
}
