/*
 * Completes creating a friend conversation once its default message is sent. It logs the
 * conversation id, inserts a room for it into the chat manager's rooms table and posts
 * ConversationsChangedEvent, which makes MsgFragment reload its list.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.alrivel.rarering.events.ConversationsChangedEvent;

class SendDefaultMessageCallback extends AVIMConversationCallback{

    final ConversationCreatedCallback parentCallback;
    final AVIMConversation conversation;

    SendDefaultMessageCallback(ConversationCreatedCallback parentCallback, AVIMConversation avimConversation) {
        this.parentCallback = parentCallback;
        this.conversation = avimConversation;
    }

    @Override
    public void done(AVIMException e) {
        if (e == null) {
            com.orhanobut.logger.Logger.d("创建对话" + conversation.getConversationId());
            ChatManager.getInstance().getRoomsTable().insertRoom(conversation.getConversationId());
            // 通知对话列表重新加载
            de.greenrobot.event.EventBus.getDefault().post(new ConversationsChangedEvent());
        } else {
            // If sending fails, no room is inserted and no reload event is posted.
            e.printStackTrace();
        }
    }
}
