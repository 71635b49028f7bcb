package com.alrivel.rarering.register;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks only act on step 0. Register and password modes request an SMS code, while
        // binding mode saves the number directly.
        if (activity.getCurrentState() == 0) {
            if (activity.mode.equals("MODE_REGISTER") ||
                    activity.mode.equals("MODE_CHANGE_PWD") ||
                    activity.mode.equals("MODE_FORGET_PWD")) {
                activity.presenter.showMessage(activity.phoneNumInput.getText().toString());
            } else if (activity.mode.equals("MODE_BIND_PHONE_NUM")) {
                activity.presenter.showNotice(activity.phoneNumInput.getText().toString());
            }
        }
    }
}
