/*
 * Checks how pushes reach the user in front and behind: a console-style push or
 * PushManager.sendPush goes through the in-process server, and the app either shows a dialog or
 * posts a notification. Whether the app is in front is set by faking the ActivityManager's running
 * tasks: a task topped by one of the app's screens means in front, an empty list means behind.
 * Notifications are read from Robolectric's shadow of the NotificationManager, and a tap is played
 * by sending the content intent and reading the next started activity.
 */
package com.alrivel.rarering.msg;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.main_units.msg.DealAddRequsetActivity;
import com.alrivel.rarering.main_units.msg.SystemMsgActivity;
import com.alrivel.rarering.service.PushManager;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: pushes of system messages and invitations: a dialog in front, behind a notification whose tap opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends Msg {

    /**
     * All notifications posted so far, as recorded by Robolectric's shadow.
     */
    private static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A push from the server console: title, alert and action to the user's channel. */
    private static void consolePush(String channel, String action, String alert) {
        // Targets every installation whose channels contain the given one, as a push from the
        // server console would; the action is a broadcast action the app listens for, as
        // pushesWithoutDataAreLeftAlone shows.
        AVPush push = new AVPush();
        AVQuery<AVInstallation> query = AVInstallation.getQuery();
        query.whereContains("channels", channel);
        push.setQuery(query);
        Map<String, Object> data = new HashMap<>();
        data.put("title", "系统通知");
        data.put("alert", alert);
        data.put("action", action);
        push.setData(data);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        // Drains the main looper so the push has been handled before the caller checks dialogs or
        // notifications.
        TestData.idle();
    }

    @Test
    public void systemMessageShowsADialogInFrontAndBehindANotificationThatRoutesToTheList() throws Exception {
        String channel = info(TestData.userWithProfile("13800000001", "小红")).getObjectId();
        login("13800000001");
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // A running task topped by MainActivity makes the app count as in front, so the first push
        // gives a dialog and no notification.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        consolePush(channel, main.getString(R.string.sysem_push_action), "新功能上线");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新功能上线", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        assertEquals(0, notifications(main).size());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertEquals(SystemMsgActivity.class.getName(), next().getComponent().getClassName());

        // Pausing MainActivity and emptying the task list puts the app behind, so the second push
        // becomes a notification instead of a dialog.
        controller.pause();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        consolePush(channel, main.getString(R.string.sysem_push_action), "周末活动");
        Notification notification = notifications(main).get(0);
        assertEquals("周末活动", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent plays the tap; it starts ActivityRoute, which once set up
        // starts SystemMsgActivity first and MainActivity second, so the order of the next() calls
        // matters.
        notification.contentIntent.send();
        TestData.idle();
        Intent route = next();
        assertEquals(ActivityRoute.class.getName(), route.getComponent().getClassName());
        Robolectric.buildActivity(ActivityRoute.class, route).setup();
        assertEquals(SystemMsgActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aCancelledDialogOnAnotherScreenLetsTheNextPushShowOne() throws Exception {
        String channel = info(TestData.userWithProfile("13800000001", "小红")).getObjectId();
        login("13800000001");
        MainActivity main = startMain().get();
        // SystemMsgActivity is built and put on top, so the dialog shows over a screen other than
        // MainActivity.
        Robolectric.buildActivity(SystemMsgActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, SystemMsgActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        consolePush(channel, main.getString(R.string.sysem_push_action), "新功能上线");
        // The dialog is cancelled rather than answered with a button; the second push must still
        // show its own dialog, checked as the latest one with the new text.
        ShadowDialog.getLatestDialog().cancel();
        TestData.idle();
        consolePush(channel, main.getString(R.string.sysem_push_action), "周末活动");
        assertEquals("周末活动", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pushesWithoutDataAreLeftAlone() {
        Context app = RuntimeEnvironment.getApplication();
        // Broadcasts with the push actions but no data extras must neither crash nor post a
        // notification.
        app.sendBroadcast(new Intent(app.getString(R.string.new_article_action)));
        app.sendBroadcast(new Intent(app.getString(R.string.sysem_push_action)));
        TestData.idle();
        assertEquals(0, notifications(app).size());
    }

    @Test
    public void invitationBehindCountsTheRequestAndItsNotificationOpensTheRequests() throws Exception {
        AVUser ming = TestData.userWithProfile("13800000002", "小明");
        AVUser hong = TestData.userWithProfile("13800000001", "小红");
        login("13800000001");
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Before the invitation the new-friends dot is hidden.
        assertEquals(View.GONE, row(list(main, R.id.msg_rv), 1).findViewById(R.id.msg_item_dot).getVisibility());
        // Paused so that the invitation arrives while MainActivity is not in front.
        controller.pause();

        // Xiaoming's phone saves the request and pushes the invitation to Xiaohong's channel.
        request(ming, hong, "");
        // The channel is the object id of hong's public info.
        PushManager.getInstance().sendPush(info(hong).getObjectId(), "小明请求添加你为好友", main.getString(R.string.invitation_action));
        TestData.idle();

        // Even while behind, the request is counted: the new-friends dot shows 1 and the tab badge
        // is up, and the notification's tap opens the request list.
        assertEquals("1", text(row(list(main, R.id.msg_rv), 1), R.id.msg_item_dot));
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        Notification notification = notifications(main).get(0);
        assertEquals("小明请求添加你为好友", notification.extras.getString(Notification.EXTRA_TEXT));
        notification.contentIntent.send();
        TestData.idle();
        assertEquals(DealAddRequsetActivity.class.getName(), next().getComponent().getClassName());
    }
}
