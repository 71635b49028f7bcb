/*
 * Tests the main screen reached through the router. startMain creates a user with a profile, runs
 * ActivityRoute and opens MainActivity from the intent it started. The tests check that the four
 * tabs and the ViewPager stay in step, and that tab 1's dot merges unread flags from invitation,
 * chat and system events posted on the default EventBus. They also check that a NotificationEvent
 * raises a dialog only while MainActivity is the top task. Each assertion follows a post directly,
 * so delivery is expected during post.
 */
package com.alrivel.rarering.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.events.ChatBadgeEvent;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.events.NotificationEvent;
import com.alrivel.rarering.events.SystemBadgeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the main screen's tabs, pages and the badge of tab 1. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A user with a profile makes the router start MainActivity, which is checked before it is
     * opened.
     */
    private MainActivity startMain() throws Exception {
        TestData.userWithProfile("13800000001", "小明");
        // The router finishes itself; destroy it as the system would (it listens for NotificationEvent).
        Robolectric.buildActivity(ActivityRoute.class).setup().destroy();
        // The router starts main through the application context, so the intent is read there and
        // not from the router's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestData.idle();
        return main;
    }

    private static View dot(MainActivity main) {
        // The dot is child 1 of tab 1 in main_tab; this relies on that layout order.
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1);
        return tab.getChildAt(1);
    }

    @Test
    public void fourTabsSwitchPagesBothWays() throws Exception {
        MainActivity main = startMain();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());

        // A tab click moves the pager at once, without idling.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Moving the pager must update the tab colours: the selected "我" title must differ from
        // the unselected hot tab title.
        pager.setCurrentItem(3);
        TestData.idle();
        TextView meTitle = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(3)).getChildAt(0)).getChildAt(1);
        TextView hotTitle = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals("我", meTitle.getText().toString());
        assertTrue(meTitle.getCurrentTextColor() != hotTitle.getCurrentTextColor());
    }

    @Test
    public void badgeStaysWhileAnyUnreadIsLeft() throws Exception {
        MainActivity main = startMain();
        // With an invitation unread and a chat event posted, the dot shows.
        InvitationEvent invitation = new InvitationEvent();
        invitation.hasUnread = true;
        EventBus.getDefault().post(invitation);
        EventBus.getDefault().post(new ChatBadgeEvent());
        assertEquals(View.VISIBLE, dot(main).getVisibility());

        // The dot is expected to stay after invitations are read, because of the chat event posted
        // without setting hasUnread.
        invitation.hasUnread = false;
        EventBus.getDefault().post(invitation);
        assertEquals(View.VISIBLE, dot(main).getVisibility());

        // Once chat is also read, no source is unread and the dot goes.
        ChatBadgeEvent chatRead = new ChatBadgeEvent();
        chatRead.hasUnread = false;
        EventBus.getDefault().post(chatRead);
        assertEquals(View.GONE, dot(main).getVisibility());

        // The same event object is reused and changed between posts. System on then off and chat
        // on then off must leave the dot gone.
        SystemBadgeEvent system = new SystemBadgeEvent();
        system.hasUnread = true;
        EventBus.getDefault().post(system);
        system.hasUnread = false;
        EventBus.getDefault().post(system);
        EventBus.getDefault().post(new ChatBadgeEvent());
        EventBus.getDefault().post(chatRead);
        assertEquals(View.GONE, dot(main).getVisibility());
    }

    /** The showing dialog of this activity (activities of earlier tests stay subscribed to the bus). */
    private static Dialog dialogOf(MainActivity main) {
        // Only dialogs owned by this main count, because mains of earlier tests still receive bus
        // events and may show their own.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can be a wrapper around the activity, so the ContextWrapper chain
            // is followed down to the activity.
            while (context != main && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == main) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void notificationOpensDialogOnlyWhileMainIsOnTop() throws Exception {
        MainActivity main = startMain();
        // The faked task list puts VipActivity on top, so main is not in front and the push must
        // not raise a dialog.
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, "com.alrivel.rarering.main_units.me.VipActivity");
        shadowOf(am).setTasks(Collections.singletonList(task));
        NotificationEvent event = new NotificationEvent();
        event.intent = new Intent(main, ActivityRoute.class);
        EventBus.getDefault().post(event);
        assertNull(dialogOf(main));

        // The task object already in the list is changed in place; the next post is expected to
        // see MainActivity on top.
        task.topActivity = new ComponentName(main, MainActivity.class);
        EventBus.getDefault().post(event);
        Dialog dialog = dialogOf(main);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("收到了一个推送，是否前往查看?", message.getText().toString());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming starts the event's intent, which here targets ActivityRoute.
        TestData.idle();
        assertEquals(ActivityRoute.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back closes the next dialog without a button; a later push still gets one.
        EventBus.getDefault().post(event);
        // Cancelling stands in for the back key.
        dialogOf(main).cancel();
        TestData.idle();
        EventBus.getDefault().post(event);
        assertNotNull(dialogOf(main));
    }
}
