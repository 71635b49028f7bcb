package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * A tap on the row toggles its check box (unless the box is disabled).
 */
class ShakeLayoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShakeLayoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shakeCheck.isEnabled()) {
            activity.shakeCheck.toggle();
        }
    }
}
