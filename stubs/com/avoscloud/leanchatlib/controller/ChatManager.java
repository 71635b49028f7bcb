/* Stand-in for leanchatlib (LeanCloud's chat UI library, not served): opens the chat client,
   keeps a rooms table per user and turns incoming messages into unread counts, events and
   notifications. */
package com.avoscloud.leanchatlib.controller;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LogUtils;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.avoscloud.leanchatlib.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    /** ConversationActivity cancels this id when it opens. */
    static final int CHAT_NOTIFY_ID = 13111;
    private static ChatManager instance;
    private Context context;
    private AVIMClient imClient;
    private String selfId;
    private final Map<String, RoomsTable> roomsTables = new HashMap<>();

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public static void setDebugEnabled(boolean enabled) {
        LogUtils.debugEnabled = enabled;
    }

    /** Once per app start: the in-process IM state (clients, conversations, rooms) begins clean. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        AVIMClient.reset();
        imClient = null;
        selfId = null;
        roomsTables.clear();
        LeanchatClientEventHandler.getInstance().connect = false;
        NotificationUtils.reset();
        AVIMMessageManager.registerDefaultMessageHandler(new MessageHandler());
    }

    public void openClient(Context context, String userId, final AVIMClientCallback callback) {
        selfId = userId;
        imClient = null;
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    imClient = client;
                    LeanchatClientEventHandler.getInstance().setConnectAndNotify(true);
                }
                if (callback != null) {
                    callback.done(client, e);
                }
            }
        });
    }

    public boolean isLogin() {
        return imClient != null;
    }

    public String getSelfId() {
        return selfId;
    }

    public synchronized RoomsTable getRoomsTable() {
        RoomsTable table = roomsTables.get(selfId);
        if (table == null) {
            table = new RoomsTable();
            roomsTables.put(selfId, table);
        }
        return table;
    }

    /** One conversation per pair of users: created once, then reused. */
    public void createSingleConversation(String memberId, AVIMConversationCreatedCallback callback) {
        if (imClient == null) {
            callback.done(null, new AVIMException("Connection Lost"));
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(ConversationType.TYPE_KEY, ConversationType.Single.getValue());
        imClient.createConversation(Arrays.asList(memberId), "", attrs, false, true, callback);
    }

    class MessageHandler extends AVIMMessageHandler {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            if (!client.getClientId().equals(selfId) || selfId.equals(message.getFrom())) {
                return;
            }
            String conversationId = conversation.getConversationId();
            LogUtils.d("message in " + conversationId + " from " + message.getFrom());
            getRoomsTable().increaseUnreadCount(conversationId);
            ImTypeMessageEvent event = new ImTypeMessageEvent();
            event.message = message;
            event.conversation = conversation;
            de.greenrobot.event.EventBus.getDefault().post(event);
            if (NotificationUtils.isShowNotification(conversationId) && NotificationUtils.isCanSendReciveMSGNotifycation()) {
                final String from = message.getFrom();
                final Intent intent = new Intent(Constants.CHAT_NOTIFICATION_ACTION);
                intent.setPackage(context.getPackageName());
                intent.putExtra(Constants.NOTOFICATION_TAG, Constants.NOTIFICATION_SINGLE_CHAT);
                intent.putExtra(Constants.MEMBER_ID, from);
                final String text = Utils.getMessageeShorthand(context, message);
                // titled with the sender's name, fetched first when the sender is new
                ThirdPartUserUtils.getInstance().fetchUser(from, new Runnable() {
                    @Override
                    public void run() {
                        NotificationUtils.showNotification(context, ThirdPartUserUtils.getInstance().getUserName(from), text,
                                null, intent, NotificationUtils.isCanMSGShake(), NotificationUtils.isCanMSGRingtone(), CHAT_NOTIFY_ID);
                    }
                });
            }
        }
    }
}
