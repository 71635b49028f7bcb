/*
 * Builds an intent for ConversationActivity from the FriendDetailActivity's user and publicInfo
 * fields, so both must be set before a click. The user's object id is put in twice: once as the
 * chat library's member id and once as the other user's id. The user and profile objects travel as
 * extras too.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;
import android.view.View;

import com.alrivel.rarering.main_units.msg.ConversationActivity;
import com.avoscloud.leanchatlib.utils.Constants;

/**
 * Opens the chat with the shown friend by member id.
 */
class StartConversationListener implements View.OnClickListener {
    final FriendDetailActivity activity;

    StartConversationListener(FriendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra(Constants.MEMBER_ID, activity.user.getObjectId());
        intent.putExtra(ConversationActivity.EXTRA_OTHER_USER_ID, activity.user.getObjectId());
        intent.putExtra(ConversationActivity.EXTRA_OTHER_USER, activity.user);
        intent.putExtra(ConversationActivity.EXTRA_OTHER_USER_INFO, activity.publicInfo);
        activity.startActivity(intent);
    }
}
