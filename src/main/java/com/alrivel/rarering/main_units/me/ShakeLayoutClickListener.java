/*
 * Hands shakeCheck to CheckRowClickListener. The box is read once here, so it must exist first.
 */
package com.alrivel.rarering.main_units.me;

/**
 * The chat shake row: a tap toggles its check box.
 */
class ShakeLayoutClickListener extends CheckRowClickListener {
    ShakeLayoutClickListener(SettingActivity activity) {
        super(activity.shakeCheck);
    }
}
