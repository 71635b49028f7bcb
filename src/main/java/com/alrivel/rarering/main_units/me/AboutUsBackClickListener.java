/*
 * Click listener for the back button of the about screen; it finishes the AboutUsActivity it was
 * created with.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * Closes AboutUsActivity.
 */
class AboutUsBackClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
