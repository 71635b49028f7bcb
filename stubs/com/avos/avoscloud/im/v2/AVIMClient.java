/* Stand-in for the LeanCloud IM SDK (not served): an in-process server; the clients open in this
   process exchange messages, and callbacks come back on the main looper. */
package com.avos.avoscloud.im.v2;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMOnlineClientsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AVIMClient {
    public enum AVIMClientStatus { AVIMClientStatusNone, AVIMClientStatusOpened }

    // Both maps are read and replaced by reflection (MyAVIMClient), so they stay non-final.
    private static ConcurrentHashMap<String, AVIMClient> clients = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, AVIMConversation> conversationCache = new ConcurrentHashMap<>();
    private final String clientId;
    boolean opened;

    protected AVIMClient(String clientId, boolean needCache) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId, true);
            clients.put(clientId, client);
        }
        return client;
    }

    /** Empties the in-process server: clients, conversations and their history. */
    public static void reset() {
        clients.clear();
        AVIMConversation.server.clear();
    }

    static AVIMClient openClient(String clientId) {
        AVIMClient client = clients.get(clientId);
        return client != null && client.opened ? client : null;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Opens at once and always answers with no error, unlike LeanCloud, where opening connects to
     * its server and can fail.
     */
    public void open(final AVIMClientCallback callback) {
        sendClientCMDToPushService(clientId, null, Conversation.AVIMOperation.CLIENT_OPEN);
        post(() -> callback.done(this, null));
    }

    public void close(final AVIMClientCallback callback) {
        sendClientCMDToPushService(clientId, null, Conversation.AVIMOperation.CLIENT_DISCONNECT);
        if (callback != null) {
            post(() -> callback.done(this, null));
        }
    }

    protected void close() {
        opened = false;
        clients.remove(clientId, this);
        conversationCache = new ConcurrentHashMap<>();
    }

    /** In-process there is no push service: the command is applied at once. */
    protected void sendClientCMDToPushService(String clientID, BroadcastReceiver broadcastReceiver, Conversation.AVIMOperation op) {
        if (op == Conversation.AVIMOperation.CLIENT_OPEN) {
            opened = true;
            clients.put(clientID, this);
        } else if (op == Conversation.AVIMOperation.CLIENT_DISCONNECT) {
            close();
        }
    }

    public void createConversation(List<String> members, Map<String, Object> attributes, AVIMConversationCreatedCallback callback) {
        createConversation(members, null, attributes, false, false, callback);
    }

    public void createConversation(List<String> members, String conversationName, Map<String, Object> attributes, AVIMConversationCreatedCallback callback) {
        createConversation(members, conversationName, attributes, false, false, callback);
    }

    public void createConversation(List<String> members, String conversationName, Map<String, Object> attributes, boolean isTransient, AVIMConversationCreatedCallback callback) {
        createConversation(members, conversationName, attributes, isTransient, false, callback);
    }

    /** The creator is always a member; a unique conversation is reused for the same member set. */
    public void createConversation(List<String> members, String conversationName, final Map<String, Object> attributes, boolean isTransient, final boolean isUnique, final AVIMConversationCreatedCallback callback) {
        // conversationName and isTransient are ignored in this stub, while LeanCloud keeps the
        // name and creates a transient conversation when asked.
        final Set<String> all = new LinkedHashSet<>(members);
        all.add(clientId);
        post(() -> {
            if (!opened) {
                callback.done(null, new AVIMException("Connection Lost"));
                return;
            }
            AVIMConversation found = null;
            for (AVIMConversation serverCopy : AVIMConversation.server.values()) {
                if (isUnique && new HashSet<>(serverCopy.members).equals(all)) {
                    found = serverCopy;
                }
            }
            if (found == null) {
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                found = new AVIMConversation(null, id, new ArrayList<>(all),
                        attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes), null);
                AVIMConversation.server.put(id, found);
            }
            callback.done(getConversation(found.conversationId), null);
        });
    }

    public String getClientId() {
        return clientId;
    }

    public void getClientStatus(final AVIMClientStatusCallback callback) {
        post(() -> callback.done(opened ? AVIMClientStatus.AVIMClientStatusOpened : AVIMClientStatus.AVIMClientStatusNone));
    }

    /** This client's view of a conversation the server knows; null for an unknown id. */
    public AVIMConversation getConversation(String conversationId) {
        AVIMConversation conv = conversationCache.get(conversationId);
        AVIMConversation serverCopy = AVIMConversation.server.get(conversationId);
        if (conv == null && serverCopy != null) {
            conv = new AVIMConversation(this, conversationId, serverCopy.members, serverCopy.attributes, serverCopy.history);
            conversationCache.put(conversationId, conv);
        }
        return conv;
    }

    /**
     * Answers from the clients open in this process, not from the server as LeanCloud does.
     */
    public void getOnlineClients(final List<String> peerIds, final AVIMOnlineClientsCallback callback) {
        post(() -> {
            List<String> online = new ArrayList<>();
            for (String id : peerIds) {
                if (openClient(id) != null) {
                    online.add(id);
                }
            }
            callback.done(online, null);
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery();
    }

    /** No signing in-process. */
    public SignatureFactory getSignatureFactory() {
        return null;
    }

    protected void removeConversationCache(AVIMConversation conv) {
        conversationCache.remove(conv.getConversationId());
    }
}
