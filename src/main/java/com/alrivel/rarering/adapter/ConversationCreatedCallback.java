/*
 * Continues the accept chain once the single conversation with the requester exists. It sends a
 * default text message, read from a string resource through the row's context, and hands the
 * conversation to SendMessageCallback. If creation fails, nothing is sent and the chain stops.
 */
package com.alrivel.rarering.adapter;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

class ConversationCreatedCallback extends AVIMConversationCreatedCallback {
    final AddRequestAdapter.AddRequestViewHolder holder;

    ConversationCreatedCallback(AddRequestAdapter.AddRequestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void done(AVIMConversation conversation, AVIMException e) {
        if (e == null) {
            AVIMTextMessage msg = new AVIMTextMessage();
            msg.setText(holder.rootView.getContext().getString(com.alrivel.rarering.R.string.defaut_message));
            conversation.sendMessage(msg, new SendMessageCallback(this,
                    conversation));
        }
    }
}
