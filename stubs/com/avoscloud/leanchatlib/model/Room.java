/* Stand-in for leanchatlib (not served): a row of the rooms table with its conversation and last
   message. */
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class Room {
    private final String conversationId;
    private AVIMConversation conversation;
    private int unreadCount;
    private AVIMMessage lastMessage;

    public Room(String conversationId, int unreadCount) {
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
    }

    public String getConversationId() {
        return conversationId;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(AVIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** The last message's time, 0 without one. */
    public long getLastModifyTime() {
        return lastMessage == null ? 0 : lastMessage.getTimestamp();
    }

    public static abstract class MultiRoomsCallback {
        public abstract void done(List<Room> rooms, AVException e);
    }
}
