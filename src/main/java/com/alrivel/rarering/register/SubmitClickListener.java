package com.alrivel.rarering.register;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    SubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In these three modes the action depends on the step: state 0 verifies phone and code,
        // state 1 sets the password, other states do nothing.
        if (activity.mode.equals("MODE_CHANGE_PWD") ||
                activity.mode.equals("MODE_REGISTER") ||
                activity.mode.equals("MODE_FORGET_PWD")) {
            int state = activity.getCurrentState();
            if (state == 0) {
                String qrcode = activity.qrcodeInput.getText().toString();
                String phone = activity.phoneNumInput.getText().toString();
                activity.presenter.showTitledMessage(phone, qrcode);
            } else if (state == 1) {
                activity.presenter.showWarningMessage(activity.pwdInput.getText().toString());
            }
        } else {
            // Every other mode only checks the code against the phone number.
            activity.presenter.showTitledWarning(activity.phoneNumInput.getText().toString(), activity.qrcodeInput.getText().toString());
        }
    }
}
