/* Stand-in for the LeanCloud IM SDK (not served): hands received messages to the registered handler. */
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    private static AVIMMessageHandler defaultHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    static void receive(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        if (defaultHandler != null) {
            defaultHandler.onMessage(message, conversation, client);
        }
    }
}
