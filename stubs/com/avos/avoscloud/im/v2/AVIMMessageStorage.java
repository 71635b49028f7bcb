/* Stand-in for the LeanCloud IM SDK (not served): the message store, read by reflection
   (ReflectiveMessageStorage, which keeps its first instance); one store for the in-process server. */
package com.avos.avoscloud.im.v2;

public class AVIMMessageStorage {
    /**
     * clientId is ignored here, while LeanCloud keeps one local store per client.
     */
    public static AVIMMessageStorage getInstance(String clientId) {
        return new AVIMMessageStorage();
    }

    public AVIMMessage getLatestMessage(String conversationId) {
        AVIMConversation serverCopy = AVIMConversation.server.get(conversationId);
        return serverCopy == null || serverCopy.history.isEmpty() ? null : serverCopy.history.get(serverCopy.history.size() - 1);
    }
}
