/*
 * Hands pushCheck to CheckRowClickListener. The box is read once here, so it must already exist.
 */
package com.alrivel.rarering.main_units.me;

/**
 * The push notification row: a tap toggles its check box.
 */
class PushLayoutClickListener extends CheckRowClickListener {
    PushLayoutClickListener(SettingActivity activity) {
        super(activity.pushCheck);
    }
}
