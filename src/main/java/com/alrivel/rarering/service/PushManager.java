/*
 * Keeps one process-wide instance that sets up default push handling and subscribes the device to
 * a channel named by the current user's publicUserInfo object id. init must run first, because
 * subscribe, unsubscribe and the push service calls all use the context it stores. When the id
 * cannot be read from the current user, the id from UserInfoHolder is used, and it is loaded first
 * through UserInfoLoadedCallback if needed. sendPush sends an alert and an action to the
 * installations that match a channel.
 */
package com.alrivel.rarering.service;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.PushService;
import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    /**
     * This is the payload key for the message text. LeanchatReceiver reads the same key from the
     * JSON it receives.
     */
    public static final String ALERT_KEY = "alert";

    public static final String CHANNELS_KEY = "channels";

    private static final String ACTION_KEY = "action";

    /**
     * Set by init and null until then.
     */
    private Context context;

    private static PushManager instance;

    /**
     * Lazily created under the class lock. Construction stores no context, so init still has to be
     * called.
     */
    public static synchronized PushManager getInstance() {
        if (null == instance) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        PushService.setDefaultPushCallback(context, ActivityRoute.class);
        PushService.setNotificationIcon(R.drawable.ic_96);

        subscribeCurrentUserChannel();
    }

    private void subscribeCurrentUserChannel() {
        // A null anywhere in the current user, privacyUserInfo or publicUserInfo chain throws
        // NullPointerException. That exception is the signal to fall back to UserInfoHolder.
        try {
            final AVObject currentUserInfo = AVUser
                    .getCurrentUser().getAVObject("privacyUserInfo").getAVObject("publicUserInfo");

            subscribe(currentUserInfo.getObjectId());
        }catch(NullPointerException e){
            final UserInfoHolder userInfoHolder = UserInfoHolder.getInstance();
            if(userInfoHolder.getPublicUserInfo() == null) {
                // The subscription waits until the holder finishes loading, after which
                // UserInfoLoadedCallback calls subscribe with the loaded id.
                userInfoHolder.getDatas(new UserInfoLoadedCallback(this, userInfoHolder));
            } else {
                subscribe(userInfoHolder.getPublicUserInfo().getObjectId());
            }
        }
    }

    public void subscribe(String channel) {
        // Null or empty channels are skipped, so no subscription is made for them.
        if (!TextUtils.isEmpty(channel)) {
            PushService.subscribe(context, channel, ActivityRoute.class);
        }
    }

    public void unsubscribe() {
        // Without loaded public info there is no channel to leave.
        PublicUserInfo info = UserInfoHolder.getInstance().getPublicUserInfo();
        String channel = info == null ? null : info.getObjectId();
        if (!TextUtils.isEmpty(channel)) {
            PushService.unsubscribe(context, channel);
        }
    }
    public void sendPush(String channel, String alert, String action) {
        AVQuery<AVInstallation> query = AVInstallation.getQuery();
        query.whereContains(PushManager.CHANNELS_KEY, channel);

        AVPush push = new AVPush();
        push.setQuery(query);
        push.setPushToAndroid(true);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put(PushManager.ALERT_KEY, alert);
        data.put(ACTION_KEY, action);
        push.setData(data);
        // The result is only logged by PushSendCallback, so callers get no success or failure
        // signal.
        push.sendInBackground(new PushSendCallback(this));
    }
}
