/*
 * Handles the back button: in MODE_NEW it logs the user out and returns to login, and otherwise it
 * just closes the activity.
 */
package com.alrivel.rarering.register;

import android.view.View;

class ModeBackListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    ModeBackListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mode.equals(SetUserPrivateInfoActivity.MODE_NEW)) {
            activity.logoutToLogin();
        } else {
            activity.finish();
        }
    }
}
