/*
 * Click listener for the back button of the friend list; it finishes the FriendListActivity it was
 * created with.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * Closes FriendListActivity.
 */
class FriendListBackListener implements View.OnClickListener {
    final FriendListActivity activity;

    FriendListBackListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
