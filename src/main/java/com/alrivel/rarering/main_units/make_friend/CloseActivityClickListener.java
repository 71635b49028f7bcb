/*
 * View click listener that finishes the held UserDetailActivity, closing the detail screen.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final UserDetailActivity activity;

    CloseActivityClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
