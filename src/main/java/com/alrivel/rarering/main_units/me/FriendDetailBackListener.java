/*
 * Click listener for the back button of the friend detail screen; it finishes the
 * FriendDetailActivity it was created with.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * Closes FriendDetailActivity.
 */
class FriendDetailBackListener implements View.OnClickListener {
    final FriendDetailActivity activity;

    FriendDetailBackListener(FriendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
