/* Stand-in for leanchatlib (not served): intent extras and notification tags. */
package com.avoscloud.leanchatlib.utils;

public class Constants {
    public static final String MEMBER_ID = "member_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String NOTOFICATION_TAG = "notification_tag";
    public static final String NOTIFICATION_SINGLE_CHAT = "notification_single_chat";
    public static final String NOTIFICATION_GROUP_CHAT = "notification_group_chat";
    public static final String NOTIFICATION_SYSTEM = "notification_system_chat";
    /** The action of a chat notification's broadcast (the app's NotificationBroadcastReceiver). */
    public static final String CHAT_NOTIFICATION_ACTION = "com.avoscloud.chat.intent.client_notification";
}
