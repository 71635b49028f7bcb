/*
 * Forwards every change of the push check box to SettingActivity.setPushEnabled with the new
 * state; the button that fired the change is not used.
 */
package com.alrivel.rarering.main_units.me;

import android.widget.CompoundButton;

/**
 * Saves and applies the push notification switch.
 */
class PushCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setPushEnabled(isChecked);
    }
}
