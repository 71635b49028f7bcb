/* Stand-in for the LeanCloud SDK (not served): a push to the installations a query finds. When this
 * app's installation is among them, the data is delivered as a broadcast of its "action" with the
 * JSON under "com.avoscloud.Data". */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AVPush {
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
        }
    }
}
