/*
 * Change listener of the message switch on the settings screen. It stores the new state through
 * SettingActivity.setMsgEnabled and enables or disables the ringtone and shake boxes to match.
 */
package com.alrivel.rarering.main_units.me;

import android.widget.CompoundButton;

/**
 * Saves and applies the chat notification switch.
 */
class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    NotifyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setMsgEnabled(isChecked);
        // ringtone and shake only apply while chat notifications are on
        activity.ringtoneCheck.setEnabled(isChecked);
        activity.shakeCheck.setEnabled(isChecked);
    }
}
