/*
 * Sends the submit click to the presenter. The input it reads and the presenter method it calls
 * depend on the activity's mode and, for three modes, on the current step.
 */
package com.alrivel.rarering.register;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    SubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In these three modes the action depends on the step: STATE_PHONE verifies phone and code,
        // STATE_PASSWORD sets the password, other states do nothing.
        if (activity.mode.equals(RegisterActivity.MODE_CHANGE_PWD) ||
                activity.mode.equals(RegisterActivity.MODE_REGISTER) ||
                activity.mode.equals(RegisterActivity.MODE_FORGET_PWD)) {
            int state = activity.getCurrentState();
            if (state == RegisterActivity.STATE_PHONE) {
                String qrcode = activity.qrcodeInput.getText().toString();
                String phone = activity.phoneNumInput.getText().toString();
                // The code input goes in as the second argument, after the phone number.
                activity.presenter.loginWithCode(phone, qrcode);
            } else if (state == RegisterActivity.STATE_PASSWORD) {
                activity.presenter.submitPassword(activity.pwdInput.getText().toString());
            }
        } else {
            // Every other mode, such as MODE_BIND_PHONE_NUM, verifies the phone and code at any
            // step.
            activity.presenter.verifyBoundPhone(activity.phoneNumInput.getText().toString(), activity.qrcodeInput.getText().toString());
        }
    }
}
