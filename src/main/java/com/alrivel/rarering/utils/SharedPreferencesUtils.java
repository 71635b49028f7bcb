/*
 * Reads and writes one private preferences file named settings, opened by name on each call. Six
 * boolean switches share the get and save helpers: show, ringtone and shake for chat messages, and
 * the same three for pushes. Two long read times use getLong and putLong. Every getter takes its
 * default from the caller, so a key never written returns that default.
 */
package com.alrivel.rarering.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification switches of chat messages and pushes, and the times system messages and friend
 * requests were last read.
 */
public class SharedPreferencesUtils {
    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unread.
     */
    private static final String MSG = "notify_msg", MSG_RINGTONE = "notify_msg_ringtone", MSG_SHAKE = "notify_msg_shake",
            PUSH = "notify_push", PUSH_RINGTONE = "notify_push_ringtone", PUSH_SHAKE = "notify_push_shake",
            LAST_SYSTEM_MESSAGE = "last_system_message", LAST_ADD_REQUEST = "last_add_request";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    private static void save(Context context, String key, boolean value) {
        // apply writes to disk in the background and reports no failure; later reads in the
        // process see the new value at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getCanNotifyUserConversationMsg(Context context, boolean defValue) {
        return get(context, MSG, defValue);
    }

    public static void saveCanNotifyUserConversationMsg(Context context, boolean value) {
        save(context, MSG, value);
    }

    /**
     * The getter drops "Msg" from its name, unlike saveCanNotifyUserConversationMsgRingtone, but
     * both use MSG_RINGTONE.
     */
    public static boolean getCanNotifyUserConversationRingtone(Context context, boolean defValue) {
        return get(context, MSG_RINGTONE, defValue);
    }

    public static void saveCanNotifyUserConversationMsgRingtone(Context context, boolean value) {
        save(context, MSG_RINGTONE, value);
    }

    /**
     * Pairs with saveCanNotifyUserConversationMsgShake; both use MSG_SHAKE.
     */
    public static boolean getCanNotifyUserConversationShake(Context context, boolean defValue) {
        return get(context, MSG_SHAKE, defValue);
    }

    public static void saveCanNotifyUserConversationMsgShake(Context context, boolean value) {
        save(context, MSG_SHAKE, value);
    }

    public static boolean getCanNotifyPushMsg(Context context, boolean defValue) {
        return get(context, PUSH, defValue);
    }

    public static void saveCanNotifyPushMsg(Context context, boolean value) {
        save(context, PUSH, value);
    }

    /**
     * Pairs with saveCanNotifyPushMsgRingtone under PUSH_RINGTONE.
     */
    public static boolean getCanNotifyPushRingtone(Context context, boolean defValue) {
        return get(context, PUSH_RINGTONE, defValue);
    }

    public static void saveCanNotifyPushMsgRingtone(Context context, boolean value) {
        save(context, PUSH_RINGTONE, value);
    }

    /**
     * Pairs with saveCanNotifyPushMsgShake under PUSH_SHAKE.
     */
    public static boolean getCanNotifyPushShake(Context context, boolean defValue) {
        return get(context, PUSH_SHAKE, defValue);
    }

    public static void saveCanNotifyPushMsgShake(Context context, boolean value) {
        save(context, PUSH_SHAKE, value);
    }

    /**
     * The stored time comes back as given; its unit is whatever the caller saved, and defValue is
     * returned until the first save.
     */
    public static long getLastGetSystemMessage(Context context, long defValue) {
        return prefs(context).getLong(LAST_SYSTEM_MESSAGE, defValue);
    }

    /**
     * Spelled "sava"; it writes the key that getLastGetSystemMessage reads.
     */
    public static void savaLastGetSystemMessage(Context context, long time) {
        prefs(context).edit().putLong(LAST_SYSTEM_MESSAGE, time).apply();
    }

    /**
     * Returns defValue until saveLastReadAddRequest has stored a time under LAST_ADD_REQUEST.
     */
    public static long getLastReadAddRequest(Context context, long defValue) {
        return prefs(context).getLong(LAST_ADD_REQUEST, defValue);
    }

    public static void saveLastReadAddRequest(Context context, long time) {
        prefs(context).edit().putLong(LAST_ADD_REQUEST, time).apply();
    }
}
