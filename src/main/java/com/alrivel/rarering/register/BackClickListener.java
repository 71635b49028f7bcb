/*
 * Each click calls RegisterActivity.handleBack instead of finish, so what back means is decided
 * there.
 */
package com.alrivel.rarering.register;

import android.view.View;

/**
 * Click handler delegating back navigation to the activity's handleBack().
 */
class BackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
