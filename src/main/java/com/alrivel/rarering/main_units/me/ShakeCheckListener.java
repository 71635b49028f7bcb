/*
 * Passes each new checked state of the chat shake box to SettingActivity.setMsgShakeEnabled; the
 * firing button is ignored.
 */
package com.alrivel.rarering.main_units.me;

import android.widget.CompoundButton;

/**
 * Saves and applies the chat shake switch.
 */
class ShakeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ShakeCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setMsgShakeEnabled(isChecked);
    }
}
