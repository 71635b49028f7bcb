/*
 * Makes the AVIMClient instant-messaging client a process-wide singleton and reaches into the
 * superclass's private fields by reflection, so that the client's registration and its
 * conversation cache can be dropped when it closes. The constructor calls startHook, which saves
 * references to the superclass's static client map and to this instance's conversation cache. The
 * protected close() then removes the client id from that map, installs an empty cache and clears
 * the singleton, so the next getInstance builds a new client. The remaining overrides forward
 * their arguments unchanged to the superclass.
 */
package com.avoscloud.leanchatlib;

import android.content.BroadcastReceiver;
import android.util.Log;

import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.Conversation;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMOnlineClientsCallback;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyAVIMClient extends AVIMClient {
    public static final String TAG = "MyAVIMClient";
    /**
     * Holds the instance getInstance returns. It is null before the first call and again after
     * close() runs on this instance.
     */
    static MyAVIMClient realClient = null;
    /**
     * Static, so every instance shares it. It refers to the superclass's own map object, so
     * changes made through it change the superclass's registry. It stays null if the reflective
     * lookup fails.
     */
    static ConcurrentHashMap<String, AVIMClient> clients;
    /**
     * Refers to the superclass's cache for this instance. It is reassigned after
     * clearConversationCache installs a new map.
     */
    ConcurrentHashMap<String,AVIMConversation> conversationCache;

    protected MyAVIMClient(String clientId, boolean needCache) {
        super(clientId, needCache);
        // Runs after the superclass constructor has finished, so the instance field read in
        // startHook holds whatever value that constructor left.
        startHook();
    }

    /**
     * Only the first call's clientId is used; later calls return the same instance whatever id
     * they pass, until close() drops it.
     */
    public static MyAVIMClient getInstance(String clientId){
        if(realClient==null){
            realClient=new MyAVIMClient(clientId,false);
        }
        return realClient;
    }

    /**
     * Grabs AVIMClient's private static client map and this client's conversation cache via reflection.
     */
    private void startHook() {
        Field field = null;
        try {
            field = AVIMClient.class.getDeclaredField("clients");
            field.setAccessible(true);
            // The field is static, so get(null) reads it without an instance. The cache below is
            // an instance field and is read with get(this).
            clients = (ConcurrentHashMap<String, AVIMClient>)field.get(null);
            field = AVIMClient.class.getDeclaredField("conversationCache");
            field.setAccessible(true);
            conversationCache=(ConcurrentHashMap<String, AVIMConversation>)field.get(this);
            Log.i(TAG, "startHook: ");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void close() {
        // Removes the client registration first, then replaces the conversation cache. A closed
        // client is no longer the singleton, so the next getInstance makes a new one.
        clearClient();
        clearConversationCache();
        // Closing an instance other than the singleton leaves the current singleton in place.
        if (realClient == this) {
            realClient = null;
        }
    }

    private void clearConversationCache(){
        Field field=null;
        try {
            field = AVIMClient.class.getDeclaredField("conversationCache");
            field.setAccessible(true);
            // Installs a new map instead of emptying the old one, so code still holding the old
            // map keeps seeing its entries.
            field.set(this,new ConcurrentHashMap<String, AVIMConversation>());
            // Rereads the field so the local reference points at the new map rather than the
            // discarded one.
            conversationCache=(ConcurrentHashMap<String, AVIMConversation>)field.get(this);
            Log.i(TAG, "startHook: ");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes this client's entry from AVIMClient's static client map.
     */
    private void clearClient(){
        Field field=null;
        try {
            field = AVIMClient.class.getDeclaredField("clients");
            field.setAccessible(true);
            clients = (ConcurrentHashMap<String, AVIMClient>)field.get(null);
            // Keyed by this client's id: the singleton's, until close() drops it.
            clients.remove(getClientId());
            // Writes back the same map that was just changed, then reads it again into the static
            // field.
            field.set(null,clients);
            clients = (ConcurrentHashMap<String, AVIMClient>)field.get(null);
            Log.i(TAG, "clearClient: ");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void close(AVIMClientCallback callback) {
        // Delegates entirely. The cleanup shown above lives only in the protected no-argument
        // close().
        super.close(callback);
    }

    @Override
    public void createConversation(List<String> members, Map<String, Object> attributes, AVIMConversationCreatedCallback callback) {
        // Each of the four createConversation overloads passes every argument to the superclass
        // unchanged, including the transient and unique flags.
        super.createConversation(members, attributes, callback);
    }

    @Override
    public void createConversation(List<String> members, String conversationName, Map<String, Object> attributes, AVIMConversationCreatedCallback callback) {
        super.createConversation(members, conversationName, attributes, callback);
    }

    @Override
    public void createConversation(List<String> members, String conversationName, Map<String, Object> attributes, boolean isTransient, AVIMConversationCreatedCallback callback) {
        super.createConversation(members, conversationName, attributes, isTransient, callback);
    }

    @Override
    public void createConversation(List<String> members, String conversationName, Map<String, Object> attributes, boolean isTransient, boolean isUnique, AVIMConversationCreatedCallback callback) {
        super.createConversation(members, conversationName, attributes, isTransient, isUnique, callback);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String getClientId() {
        return super.getClientId();
    }

    @Override
    public void getClientStatus(AVIMClientStatusCallback callback) {
        super.getClientStatus(callback);
    }

    @Override
    public AVIMConversation getConversation(String conversationId) {
        return super.getConversation(conversationId);
    }

    @Override
    public void getOnlineClients(List<String> peerIds, AVIMOnlineClientsCallback callback) {
        super.getOnlineClients(peerIds, callback);
    }

    @Override
    public AVIMConversationQuery getQuery() {
        return super.getQuery();
    }

    @Override
    public SignatureFactory getSignatureFactory() {
        return super.getSignatureFactory();
    }

    @Override
    public void open(AVIMClientCallback callback) {
        super.open(callback);
    }

    @Override
    protected void removeConversationCache(AVIMConversation conv) {
        super.removeConversationCache(conv);
    }

    @Override
    protected void sendClientCMDToPushService(String clientID, BroadcastReceiver broadcastReceiver, Conversation.AVIMOperation op) {
        // Forwards unchanged like the other overrides. In this class, only startHook, clearClient
        // and clearConversationCache touch the hooked fields.
        super.sendClientCMDToPushService(clientID, broadcastReceiver, op);
    }
}
