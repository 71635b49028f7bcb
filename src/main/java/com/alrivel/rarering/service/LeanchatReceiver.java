/*
 * Receives push broadcasts and dispatches on the intent action, which is compared with string
 * resources for friend invitations, system messages and new articles. Each payload is a JSON
 * string in EXTRA_DATA. When the app is judged to be in the foreground, system and article pushes
 * become NotificationEvents posted on EventBus for in-app display. Otherwise a status bar
 * notification is shown, and its tap intent targets NotificationBroadcastReceiver with a tag that
 * receiver dispatches on. Every broadcast, whatever its action, ends with a ReceiveEvent post.
 */
package com.alrivel.rarering.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.LogUtils;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.alrivel.rarering.R;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.events.NotificationEvent;
import com.alrivel.rarering.events.ReceiveEvent;
import com.alrivel.rarering.events.SystemBadgeEvent;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.main_units.hot.HotDetailActivity;
import com.alrivel.rarering.main_units.msg.SystemMsgActivity;
import com.alrivel.rarering.utils.AVUserUtils;
import com.alrivel.rarering.utils.SharedPreferencesUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeanchatReceiver extends BroadcastReceiver {
    /**
     * This intent extra holds the push payload as a JSON string. Every handler here requires at
     * least an alert key in it.
     */
    public static final String EXTRA_DATA = "com.avoscloud.Data";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A null or empty action skips all handling but still reaches the ReceiveEvent post at the
        // end.
        if(!TextUtils.isEmpty(action)) {
            if(action.equals(context.getString(R.string.invitation_action))) {
                String data = intent.getStringExtra(EXTRA_DATA);

                // An invitation without a payload is ignored: no notification is shown, requests
                // are not refreshed and no InvitationEvent is posted.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);

                        if(json != null) {
                            // getString throws JSONException when alert is missing, which skips
                            // the notification, the request refresh and the event alike.
                            String alert = json.getString("alert");

                            //判断是否允许发送通知
                            if(NotificationUtils.isCanSendRecivePushNotifycation()){
                                // The tap goes to NotificationBroadcastReceiver rather than
                                // straight to a screen, so that receiver's login check runs first.
                                Intent intentDeal = new Intent(context, NotificationBroadcastReceiver.class);
                                // The NOTIFICATION_SYSTEM tag makes NotificationBroadcastReceiver
                                // open the add request list when the notification is tapped.
                                intentDeal.putExtra(Constants.NOTOFICATION_TAG, Constants.NOTIFICATION_SYSTEM);
                                NotificationUtils.showNotification(context, "稀有圈", alert, null,
                                        intentDeal, NotificationUtils.isCanPushMessageShake(),
                                        NotificationUtils.isCanPushMessageRingtone(), 0x2f52);
                            }

                                //刷新好友列表请求

                            FriendRequestManager.getInstance().refreshRequests();

                            // The refresh above and this event run whether or not the notification
                            // was allowed. hasUnread marks invitations as unread for subscribers.
                            InvitationEvent invitationEvent = new InvitationEvent();
                            invitationEvent.hasUnread = true;
                            de.greenrobot.event.EventBus.getDefault().post(invitationEvent);

                        }

                    } catch (JSONException jsone) {

                        LogUtils.logException(jsone);
                    }
                }
            } else if (action.equals(context.getString(R.string.sysem_push_action))) {
                handleSystemMessage(context, intent);
            } else if (action.equals(context.getString(R.string.new_article_action))) {
                handleNewArticle(context, intent);
            }
        }
        // This is posted after any action, including unknown or empty ones, so subscribers learn
        // that a broadcast arrived.
        ReceiveEvent event = new ReceiveEvent();
        event.received = true;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
    /**
     * Reads alert, title and aid from the payload. All three must exist, or the JSONException ends
     * the method before anything is shown. In the foreground the event carries an intent for
     * HotDetailActivity. In the background the notification routes through
     * NotificationBroadcastReceiver with NEW_ARTICLE_TAG.
     */
    private void handleNewArticle(Context context, Intent intent){
        String data = intent.getStringExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            if(json != null){
                String alert = json.getString("alert");
                String title = json.getString("title");
                String aid = json.getString("aid");

                if (!TextUtils.isEmpty(data)) {

                    boolean isCanPushMessage = SharedPreferencesUtils.getCanNotifyPushMsg(context,
                            true);

                    NotificationUtils.isCanSendRecivePushNotifycation();

                    boolean isInForeground = isAppInForeground(context);

                    // When this preference is false, neither the in-app event nor the status bar
                    // notification is produced.
                    if(isCanPushMessage){
                        if (isInForeground) {

                            //当前app正在前台运行

                            Intent intentDeal = new Intent(context, HotDetailActivity.class);
                            // The article id travels under KEY_ARTICLE in both the in-app intent
                            // and the status bar intent.
                            intentDeal.putExtra("KEY_ARTICLE", aid);

                            postNotificationEvent(context, title, alert, intentDeal);

                        } else {
                            //app正在后台运行

                            //发送通知到通知栏
                            if(NotificationUtils.isCanSendRecivePushNotifycation()) {
                                Intent intentDeal = new Intent(context, NotificationBroadcastReceiver.class);
                                intentDeal.putExtra(Constants.NOTOFICATION_TAG, NotificationBroadcastReceiver.NEW_ARTICLE_TAG);
                                intentDeal.putExtra("KEY_ARTICLE", aid);

                                // Unlike invitations, vibration and sound are always requested
                                // here rather than read from the NotificationUtils settings.
                                NotificationUtils.showNotification(context, title, alert, null,
                                        intentDeal, true,
                                        true, 0x2f51);
                            }
                        }
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Requires alert and title in the payload. Unlike the article path, the unread count rises and
     * a SystemBadgeEvent is posted even when display is turned off, because only display depends
     * on the preference. For example, an unread count of 2 becomes 3 and is then followed by the
     * badge event.
     */
    private void handleSystemMessage(Context context, Intent intent) {
        String data = intent.getStringExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try{

            JSONObject json = new JSONObject(data);

            if(json != null) {
                String alert = json.getString("alert");
                String title = json.getString("title");

                if (!TextUtils.isEmpty(data)) {

                    boolean isCanPushMessage = SharedPreferencesUtils.getCanNotifyPushMsg(context,
                            true);

                    NotificationUtils.isCanSendRecivePushNotifycation();

                    boolean isInForeground = isAppInForeground(context);

                    if(isCanPushMessage){
                        if (isInForeground) {

                            //当前app正在前台运行

                            Intent intentDeal = new Intent(context, SystemMsgActivity.class);

                            // The in-app event targets SystemMsgActivity directly, with no extras.
                            postNotificationEvent(context, title, alert, intentDeal);

                        } else {
                            //app正在后台运行

                            //发送通知到通知栏
                            if(NotificationUtils.isCanSendRecivePushNotifycation()) {
                                Intent intentDeal = new Intent(context, NotificationBroadcastReceiver.class);
                                // SYSTEM_MESSAGE_TAG makes NotificationBroadcastReceiver route the
                                // tap to ActivityRoute with the system message dispatch.
                                intentDeal.putExtra(Constants.NOTOFICATION_TAG, NotificationBroadcastReceiver.SYSTEM_MESSAGE_TAG);

                                NotificationUtils.showNotification(context, title, alert, null,
                                        intentDeal, true,
                                        true, 0x2f50);
                            }
                        }
                    }

                    // 系统消息未读数加一
                    AVUserUtils.getsInstance().setSystemMSGUnReadCount(
                            AVUserUtils.getsInstance().getSystemMSGUnReadCount() + 1);
                    SystemBadgeEvent systemBadgeEvent = new SystemBadgeEvent();
                    systemBadgeEvent.hasUnread = true;
                    de.greenrobot.event.EventBus.getDefault().post(systemBadgeEvent);
                }
            }



        }catch(JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * Wraps a title, message and target intent in a NotificationEvent for an EventBus subscriber
     * to display. This method shows nothing itself.
     */
    private void postNotificationEvent(Context context, String title, String content, Intent intent){
        NotificationEvent postEvent = new NotificationEvent();
        postEvent.title = title;
        postEvent.message = content;
        postEvent.intent = intent;

        de.greenrobot.event.EventBus.getDefault().post(postEvent);
    }
    //判断app是否在前台运行
    public  boolean isAppInForeground(Context context){
        String packageName = getAppPackageName(context);
        String topActivityClassName= getTopActivityClassName(context);
        System.out.println("packageName="+packageName+",topActivityClassName="+topActivityClassName);
        // Foreground means the top activity of the most recent task has a class name starting with
        // this app's package. For example, package com.alrivel.rarering with top activity
        // com.alrivel.rarering.main_units.msg.SystemMsgActivity gives true. Another app's
        // activity, or a null name, gives false.
        if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
            return true;
        } else {
            System.out.println("---> isRunningBackGround");
            return false;
        }
    }
    /**
     * Asks ActivityManager for at most one running task and returns its top activity's full class
     * name. It returns null when the list is null or empty.
     */
    public  String getTopActivityClassName(Context context){
        ActivityManager activityManager = (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE ));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        String topActivityName = null;
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityName = topActivity.getClassName();    //完整名字
        }

        return topActivityName;
    }
    public String getAppPackageName(Context context){
        return context.getPackageName();
    }
}
