/*
 * Hands ringtoneCheck to CheckRowClickListener. The box is read once at construction, so it must
 * be set before.
 */
package com.alrivel.rarering.main_units.me;

/**
 * The chat ringtone row: a tap toggles its check box.
 */
class RingtoneLayoutClickListener extends CheckRowClickListener {
    RingtoneLayoutClickListener(SettingActivity activity) {
        super(activity.ringtoneCheck);
    }
}
