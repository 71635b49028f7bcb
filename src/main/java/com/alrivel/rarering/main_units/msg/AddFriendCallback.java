/*
 * Finishes an accept-friend action after the save completes. It reports the outcome with a toast
 * and updates the requesting activity's screen.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.R;

class AddFriendCallback extends SaveCallback{

    final AddFriendClickListener listener;
    final View view;

    AddFriendCallback(AddFriendClickListener listener, View v) {
        this.listener = listener;
        this.view = v;
    }

    @Override
    public void done(AVException e) {

        if (e == null) {
            //通知对方
            AddRequestInfoActivity.createConversation(listener.activity, listener.activity.request);
            Toast.makeText(listener.activity, R.string.add_friend_success, Toast.LENGTH_SHORT).show();
            listener.activity.hideButtons();
        } else {
            e.printStackTrace();
            Toast.makeText(listener.activity, R.string.add_friend_failue, Toast.LENGTH_SHORT).show();
            // The click listener disabled this view before saving, and turning it back on here is
            // what lets the user try again after a failure.
            view.setClickable(true);
        }
    }
}
