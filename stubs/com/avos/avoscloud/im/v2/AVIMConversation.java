/* Stand-in for the LeanCloud IM SDK (not served): a client's view of a conversation kept by the
   in-process server (see AVIMClient). */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVIMConversation {
    // The server's copies by id (client null); the clients' views share their members and history.
    static final ConcurrentHashMap<String, AVIMConversation> server = new ConcurrentHashMap<>();

    final AVIMClient client;
    final String conversationId;
    final List<String> members;
    final Map<String, Object> attributes;
    final List<AVIMMessage> history;

    AVIMConversation(AVIMClient client, String conversationId, List<String> members, Map<String, Object> attributes, List<AVIMMessage> history) {
        this.client = client;
        this.conversationId = conversationId;
        this.members = members;
        this.attributes = attributes;
        this.history = history != null ? history : new CopyOnWriteArrayList<AVIMMessage>();
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** Stores the message in the history and hands it to every other open member client. */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        AVIMClient.post(() -> {
            AVIMException e = client.opened ? null : new AVIMException("Connection Lost");
            if (e == null) {
                message.from = client.getClientId();
                message.conversationId = conversationId;
                message.timestamp = System.currentTimeMillis();
                history.add(message);
                for (String member : members) {
                    AVIMClient other = AVIMClient.openClient(member);
                    if (other != null && !member.equals(client.getClientId())) {
                        AVIMMessageManager.receive(message, other.getConversation(conversationId), other);
                    }
                }
            }
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** The latest messages, at most limit, oldest first. */
    public void queryMessages(final int limit, final AVIMMessagesQueryCallback callback) {
        AVIMClient.post(() -> {
            if (!client.opened) {
                callback.done(null, new AVIMException("Connection Lost"));
                return;
            }
            List<AVIMMessage> all = new ArrayList<>(history);
            callback.done(new ArrayList<>(all.subList(Math.max(0, all.size() - limit), all.size())), null);
        });
    }
}
