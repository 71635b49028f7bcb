package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * A tap on the row toggles its check box (unless the box is disabled).
 */
class NotifyLayoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    NotifyLayoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.notifyCheck.isEnabled()) {
            activity.notifyCheck.toggle();
        }
    }
}
