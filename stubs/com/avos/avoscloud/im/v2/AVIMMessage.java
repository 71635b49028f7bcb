/* Stand-in for the LeanCloud IM SDK (not served): a message; sending fills in its sender,
   conversation, time and id. */
package com.avos.avoscloud.im.v2;

/**
 * No message id or send status here, unlike LeanCloud's message.
 */
public class AVIMMessage {
    String content;
    String conversationId;
    String from;
    long timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
