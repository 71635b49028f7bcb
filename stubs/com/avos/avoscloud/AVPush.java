/* Stand-in for the LeanCloud SDK (not served): a push to the installations a query finds. When this
 * app's installation is among them, the data is delivered as a broadcast of its "action" with the
 * JSON under "com.avoscloud.Data"; a push without an action is shown as a notification ("alert" as
 * text, "title" or the app name as title) whose tap opens PushService's default activity with that
 * JSON. */
package com.avos.avoscloud;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AVPush {
    private static final String CHANNEL_ID = "push";
    private static int notifyId = 1;
    private AVQuery<AVInstallation> query = AVInstallation.getQuery();
    private boolean pushToAndroid = true;
    private Map<String, Object> data = new HashMap<>();

    public void setQuery(AVQuery<AVInstallation> query) {
        this.query = query;
    }

    public void setPushToAndroid(boolean pushToAndroid) {
        this.pushToAndroid = pushToAndroid;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * The push reaches only this device. It is delivered at once in this process, and only when
     * the current installation is among the matched ones, whereas the SDK hands it to the server
     * for every matched device. With pushToAndroid false, nothing is delivered.
     */
    public void sendInBackground(final SendCallback callback) {
        AVException error = null;
        try {
            String self = AVInstallation.getCurrentInstallation().getObjectId();
            for (AVInstallation target : query.find()) {
                if (pushToAndroid && target.getObjectId().equals(self)) {
                    deliver(AVOSCloud.applicationContext);
                }
            }
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    private void deliver(Context context) {
        JSONObject json = new JSONObject(data);
        String action = json.optString("action");
        if (!TextUtils.isEmpty(action)) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                    .putExtra("com.avoscloud.Data", json.toString()));
        } else if (PushService.defaultCallback != null) {
            Intent open = new Intent(context, PushService.defaultCallback).putExtra("com.avoscloud.Data", json.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = notifyId++;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            String title = json.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            manager.notify(id, builder.setSmallIcon(PushService.notificationIcon)
                    .setContentTitle(title).setContentText(json.optString("alert")).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
        }
    }
}
