/*
 * Runs after a conversation with a new friend is created and, on success, sends a default text
 * message into it; SendDefaultMessageCallback then records the room and signals the list to
 * reload.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.alrivel.rarering.R;

class ConversationCreatedCallback extends AVIMConversationCreatedCallback{

    final AddRequestInfoActivity activity;

    ConversationCreatedCallback(AddRequestInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void done(AVIMConversation avimConversation, AVIMException e) {
        // A creation failure is dropped silently, so no default message is sent and the list is
        // not reloaded.
        if (e == null) {
            //发默认消息
            AVIMTextMessage msg = new AVIMTextMessage();
            msg.setText(activity.getString(R.string.defaut_message));
            avimConversation.sendMessage(msg, new SendDefaultMessageCallback(this,avimConversation));
        }
    }
}
