package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * A tap on the row toggles its check box (unless the box is disabled).
 */
class PushLayoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PushLayoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pushCheck.isEnabled()) {
            activity.pushCheck.toggle();
        }
    }
}
