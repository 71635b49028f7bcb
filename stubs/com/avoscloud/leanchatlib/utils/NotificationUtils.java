/* Stand-in for leanchatlib (not served): the notification switches, the conversations on screen
   (not notified) and real Android notifications whose tap broadcasts the given intent. */
package com.avoscloud.leanchatlib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class NotificationUtils {
    private static final String CHANNEL_ID = "leanchat";
    private static boolean canMsgNotify, canMsgShake, canMsgRingtone, canPushNotify, canPushShake, canPushRingtone;
    private static final Set<String> tags = new HashSet<>();

    static {
        reset();
    }

    /** All switches on, no conversation on screen. */
    public static synchronized void reset() {
        canMsgNotify = canMsgShake = canMsgRingtone = canPushNotify = canPushShake = canPushRingtone = true;
        tags.clear();
    }

    public static void setCanSendReciveMSGNotifycation(boolean can) {
        canMsgNotify = can;
    }

    public static boolean isCanSendReciveMSGNotifycation() {
        return canMsgNotify;
    }

    public static void setCanMSGShake(boolean can) {
        canMsgShake = can;
    }

    public static boolean isCanMSGShake() {
        return canMsgShake;
    }

    public static void setCanMSGRingtone(boolean can) {
        canMsgRingtone = can;
    }

    public static boolean isCanMSGRingtone() {
        return canMsgRingtone;
    }

    public static void setCanSendRecivePushNotifycation(boolean can) {
        canPushNotify = can;
    }

    public static boolean isCanSendRecivePushNotifycation() {
        return canPushNotify;
    }

    public static void setCanPushMessageShake(boolean can) {
        canPushShake = can;
    }

    public static boolean isCanPushMessageShake() {
        return canPushShake;
    }

    public static void setCanPushMessageRingtone(boolean can) {
        canPushRingtone = can;
    }

    public static boolean isCanPushMessageRingtone() {
        return canPushRingtone;
    }

    /** Marks a conversation as shown on screen. */
    public static synchronized void addTag(String tag) {
        tags.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        tags.remove(tag);
    }

    /** False while the conversation is on screen. */
    public static synchronized boolean isShowNotification(String tag) {
        return !tags.contains(tag);
    }

    public static void showNotification(Context context, String title, String content, String sound, Intent intent,
                                        boolean shake, boolean ringtone, int notifyId) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(content)
                .setTicker(content).setAutoCancel(true).setContentIntent(pendingIntent);
        int defaults = 0;
        if (shake) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (ringtone && sound != null) {
            builder.setSound(Uri.parse(sound));
        } else if (ringtone) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
