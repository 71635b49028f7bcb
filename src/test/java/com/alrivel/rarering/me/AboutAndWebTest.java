/*
 * Tests the about screen, the feedback reply push, and the simple web page. next() pops the next
 * activity intent that the shadow application recorded, or null if there is none. Each call
 * consumes one intent, so the calls must follow the order in which activities were started. The
 * feedback test runs a push through to its notification. It then replays the notification's intent
 * into ActivityRoute and checks which screens it opens, and in what order.
 */
package com.alrivel.rarering.me;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SimpleWebViewActivity;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.main_units.me.AboutUsActivity;
import com.alrivel.rarering.utils.Utils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SendCallback;
import com.avos.avoscloud.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 (about and feedback) and 24 (web page). */
@RunWith(RobolectricTestRunner.class)
public class AboutAndWebTest {

    /**
     * Consumes the intent it returns, so calling it twice skips an activity.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndOpensFeedback() throws Exception {
        AVUser user = TestData.userWithProfile("13800000001", "小明");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String version = Utils.getVersionName(about);
        // The label is a fixed prefix followed by the version name that Utils reads from the app.
        assertEquals("版本号：" + version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.about_us_feed_back).performClick();
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());

        // the feedback service's reply, a push without an action: its notification opens feedback over main
        Robolectric.buildActivity(ActivityRoute.class).setup().destroy();
        next();
        AVPush push = new AVPush();
        AVQuery<AVInstallation> query = AVInstallation.getQuery();
        // Targets installations subscribed to a channel named by the user's public info object id.
        push.setQuery(query.whereContains("channels", user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo").getObjectId()));
        // The data carries only an alert and no action key, so the app shows a plain notification.
        push.setData(Collections.<String, Object>singletonMap("alert", "感谢你的反馈"));
        // The callback is empty; delivery is checked through the notification instead.
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        // Lets the queued push delivery run so the notification is posted before it is read.
        TestData.idle();
        NotificationManager manager = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("感谢你的反馈", notification.extras.getString(Notification.EXTRA_TEXT));
        // Firing the notification's intent only starts ActivityRoute; the feedback screen appears
        // once that route is built with the intent.
        notification.contentIntent.send();
        Intent route = next();
        assertEquals(ActivityRoute.class.getName(), route.getComponent().getClassName());
        // The route starts Feedback first and Main second, and the two next() calls pop them in
        // that order.
        Robolectric.buildActivity(ActivityRoute.class, route).setup();
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webPageShowsTitleAndUrlAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra(SimpleWebViewActivity.URL_KEY, "https://example.com/help")
                .putExtra(SimpleWebViewActivity.TITLE_KEY, "帮助");
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.header_tv_title)).getText().toString());
        // The web view is found as the first child of its parent container rather than by an id.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.simple_webview_parent)).getChildAt(0);
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.header_ic_back).performClick();
        // The header back button finishes the page.
        assertTrue(activity.isFinishing());
    }
}
