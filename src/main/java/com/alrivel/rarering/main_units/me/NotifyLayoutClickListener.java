/*
 * Hands the activity's notifyCheck box to CheckRowClickListener. The box is read once here, so it
 * must already be set when this listener is built.
 */
package com.alrivel.rarering.main_units.me;

/**
 * The chat notification row: a tap toggles its check box.
 */
class NotifyLayoutClickListener extends CheckRowClickListener {
    NotifyLayoutClickListener(SettingActivity activity) {
        super(activity.notifyCheck);
    }
}
