/*
 * Rejects the friend request held by AddRequestInfoActivity through the FriendRequestManager
 * singleton. RejectRequestCallback receives this listener and the tapped view, and through the
 * listener it also receives the activity.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

import com.alrivel.rarering.friends.FriendRequestManager;

class RejectRequestClickListener implements View.OnClickListener {
    final AddRequestInfoActivity activity;

    RejectRequestClickListener(AddRequestInfoActivity addRequestInfoActivity) {
        this.activity = addRequestInfoActivity;
    }

    @Override
    public void onClick(View v) {
        // The view is made unclickable so a second tap cannot send the call again while it runs.
        // The view is handed to the callback.
        v.setClickable(false);
        FriendRequestManager.getInstance().rejectRequest(activity.request, new RejectRequestCallback(this, v));
    }
}
