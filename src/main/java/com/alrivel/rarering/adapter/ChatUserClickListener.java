/*
 * Click handler for a chat row whose user was already in the cache. It reports the room index and
 * the user to the OnRoomClickListener.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

import com.avos.avoscloud.AVUser;

class ChatUserClickListener implements View.OnClickListener {
    final ConversationAdapter.ChatConversationViewHolder holder;
    final ConversationAdapter.OnRoomClickListener listener;
    final int position;
    final AVUser user;

    ChatUserClickListener(ConversationAdapter.ChatConversationViewHolder holder, ConversationAdapter.OnRoomClickListener listener, int position, AVUser user) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Adapter positions include the two header rows, so position 3 is reported as room 1.
        listener.onRoomClick(position - ConversationAdapter.HEADER_COUNT, user);
    }
}
