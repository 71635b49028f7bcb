/*
 * Checks where ActivityRoute sends the app. It goes to login with no user, to
 * SetUserPrivateInfoActivity for a user without a profile, and to MainActivity for a user with
 * one. The main route also logs the user into chat and subscribes the installation to a push
 * channel. Dispatch extras make the route start their screen after main.
 */
package com.alrivel.rarering.login;

import android.content.Intent;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.main_units.hot.HotDetailActivity;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.controller.ChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;

/** Job 1: the start routes by the user's state; dispatch extras open their screen over main. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    @Test
    public void routesByUserState() throws Exception {
        // No user exists yet, so the route goes to login.
        open(ActivityRoute.class, null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // A user created without a profile is sent on to fill in private info.
        TestData.user("13800000001", "secret1");
        open(ActivityRoute.class, null);
        assertEquals(SetUserPrivateInfoActivity.class.getName(), next().getComponent().getClassName());

        // Chat login uses the user's objectId as its self id.
        AVUser user = TestData.userWithProfile("13800000002", "Ann");
        open(ActivityRoute.class, null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ChatManager.getInstance().isLogin());
        assertEquals(user.getObjectId(), ChatManager.getInstance().getSelfId());
        // The push channel is the objectId of the public info, reached through privacyUserInfo.
        String channel = user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo").getObjectId();
        assertTrue(AVInstallation.getCurrentInstallation().getList("channels").contains(channel));
    }

    @Test
    public void newArticleDispatchOpensArticleOverMain() throws Exception {
        TestData.userWithProfile("13800000003", "Ann");
        open(ActivityRoute.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRoute.class)
                .putExtra(ActivityRoute.DISPATCH_KEY, ActivityRoute.DISPATCH_NEW_ARTICLE_KEY)
                .putExtra(ActivityRoute.ARTICLE_ID_KEY, "a1"));
        // Main was started before the article, so popping returns the article first and main
        // second.
        Intent article = next(); // the latest first
        assertEquals(HotDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("KEY_ARTICLE"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
