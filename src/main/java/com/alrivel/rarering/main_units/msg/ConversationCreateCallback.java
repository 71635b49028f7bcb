/*
 * Called by the IM client when a conversation is created. The conversation is passed to
 * ConversationActivity.setConversation only on success; an error is dropped and no message reaches
 * the user.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

/**
 * Sets the conversation created for a member id on the chat screen; a failure leaves it unset.
 */
class ConversationCreateCallback extends AVIMConversationCreatedCallback {
    final ConversationActivity activity;

    ConversationCreateCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVIMConversation conversation, AVIMException e) {
        if (e == null) {
            activity.setConversation(conversation);
        }
    }
}
