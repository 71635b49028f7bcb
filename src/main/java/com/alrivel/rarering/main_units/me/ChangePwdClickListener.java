/*
 * Click listener on the settings screen. It opens RegisterActivity with its mode extra set to
 * password change, the same screen that the phone binding entry opens in a different mode.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;
import android.view.View;

import com.alrivel.rarering.register.RegisterActivity;

/**
 * Opens RegisterActivity in MODE_CHANGE_PWD.
 */
class ChangePwdClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ChangePwdClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(RegisterActivity.KEY_MODE, RegisterActivity.MODE_CHANGE_PWD);
        activity.startActivity(intent);
    }
}
