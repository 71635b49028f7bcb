/* Stand-in for the LeanCloud IM SDK (not served): the message store, read by reflection
   (ReflectiveMessageStorage, which keeps its first instance); one store for the in-process server. */
package com.avos.avoscloud.im.v2;

public class AVIMMessageStorage {
    public static AVIMMessageStorage getInstance(String clientId) {
        return new AVIMMessageStorage();
    }

    public AVIMMessage getLatestMessage(String conversationId) {
        AVIMConversation s = AVIMConversation.server.get(conversationId);
        return s == null || s.history.isEmpty() ? null : s.history.get(s.history.size() - 1);
    }
}
