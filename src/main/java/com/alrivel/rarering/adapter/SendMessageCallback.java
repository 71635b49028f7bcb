/*
 * Ends the accept chain after the default message is sent. On success it logs the conversation id,
 * records the id in ChatManager's rooms table and posts a ConversationsChangedEvent on the default
 * EventBus. On a send failure it only prints the stack trace, so no room is recorded and no event
 * is posted.
 */
package com.alrivel.rarering.adapter;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.alrivel.rarering.events.ConversationsChangedEvent;

class SendMessageCallback extends AVIMConversationCallback {
    final ConversationCreatedCallback parent;
    final AVIMConversation conversation;

    SendMessageCallback(ConversationCreatedCallback parent, AVIMConversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }

    @Override
    public void done(AVIMException e) {
        if (e == null) {
            com.orhanobut.logger.Logger.d("创建对话" + conversation.getConversationId());
            ChatManager.getInstance().getRoomsTable().insertRoom(conversation.getConversationId());
            // This comes after insertRoom, so the room is already stored when the
            // ConversationsChangedEvent is created.
            de.greenrobot.event.EventBus.getDefault().post(new ConversationsChangedEvent());
        } else {
            e.printStackTrace();
        }
    }
}
