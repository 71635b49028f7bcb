/* Stand-in for the LeanCloud SDK (not served): channel subscriptions of this app's installation. */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushService {

    /** Pushes here always carry an action (delivered as a broadcast), so nothing opens by default. */
    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }

    public static void setNotificationIcon(int icon) {
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        List<Object> channels = channels();
        if (!channels.contains(channel)) {
            channels.add(channel);
        }
        saveChannels(channels);
    }

    public static void unsubscribe(Context context, String channel) {
        List<Object> channels = channels();
        channels.remove(channel);
        saveChannels(channels);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> channels() {
        List<Object> old = AVInstallation.getCurrentInstallation().getList("channels");
        return old == null ? new ArrayList<Object>() : new ArrayList<Object>(old);
    }

    private static void saveChannels(List<Object> channels) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.put("channels", channels);
        try {
            installation.save();
        } catch (AVException e) {
            e.printStackTrace();
        }
    }
}
