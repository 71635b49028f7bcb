/*
 * Drives login through the Screens helpers. A user is created and then logged out, the start
 * screen opens the login screen, and login returns the intent the screen starts, or null when the
 * login is refused.
 */
package com.alrivel.rarering.login;

import android.content.Intent;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;

/** Job 2: phone + password login from the start screen, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginRoutesOnFromLogin() throws Exception {
        AVUser user = TestData.user("13800000011", "secret1");
        // TestData leaves the new user logged in; logging out makes ActivityRoute lead to
        // LoginActivity.
        AVUser.logOut();
        open(ActivityRoute.class, null);
        Intent route = login(follow(LoginActivity.class), "13800000011", "secret1");
        assertEquals(ActivityRoute.class.getName(), route.getComponent().getClassName());
        // The extra tells ActivityRoute that the start comes from login. Opening ActivityRoute
        // with that intent then leads to the profile screen, since this user has no profile.
        assertEquals(ActivityRoute.DISPATCH_FROM_LOGIN_KEY, route.getStringExtra(ActivityRoute.DISPATCH_KEY));
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
        open(ActivityRoute.class, route);
        follow(SetUserPrivateInfoActivity.class);
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheirText() throws Exception {
        TestData.user("13800000012", "secret1");
        AVUser.logOut();
        // Each refusal shows its own toast and starts nothing, and no user is logged in
        // afterwards.
        assertNull(login(null, "13800000012", "wrong12"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(login(null, "13800000013", "secret1"));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(AVUser.getCurrentUser());
    }
}
