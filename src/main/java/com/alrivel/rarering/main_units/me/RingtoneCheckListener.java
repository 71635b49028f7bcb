/*
 * Passes each new checked state of the chat ringtone box to SettingActivity.setMsgRingtoneEnabled;
 * the button that fired is not looked at.
 */
package com.alrivel.rarering.main_units.me;

import android.widget.CompoundButton;

/**
 * Saves and applies the chat ringtone switch.
 */
class RingtoneCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    RingtoneCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setMsgRingtoneEnabled(isChecked);
    }
}
