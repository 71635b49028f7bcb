/* Stand-in for the LeanCloud SDK (not served): channel subscriptions of this app's installation, and
 * the activity and icon of the notification that a push without an action shows (see AVPush). */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushService {

    static Class<? extends Activity> defaultCallback;
    static int notificationIcon;

    /** The activity that the tap on a push without an action opens. */
    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallback = cls;
    }

    public static void setNotificationIcon(int icon) {
        notificationIcon = icon;
    }

    /**
     * The context and cls are ignored, so a push to this channel still opens the default callback
     * activity, unlike the SDK, where cls is the channel's own activity.
     */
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
