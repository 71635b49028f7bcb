/*
 * Holds the activity given at construction, and each click only calls its finish.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * Closes SettingActivity.
 */
class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
