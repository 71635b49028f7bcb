/*
 * Starts accepting the friend request shown by the owning activity and passes the outcome to
 * AddFriendCallback.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

import com.alrivel.rarering.friends.FriendRequestManager;

class AddFriendClickListener implements View.OnClickListener{

    final AddRequestInfoActivity activity;

    AddFriendClickListener(AddRequestInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Disabled before the asynchronous save so repeated taps can't send duplicates;
        // AddFriendCallback re-enables it only on failure.
        v.setClickable(false);
        FriendRequestManager.getInstance().addFriend(activity.request, new AddFriendCallback(this,v));
    }
}
