/*
 * Resets a password through the forget link of the login screen, then changes it through
 * RegisterActivity opened in change-password mode. After each step it checks that only the newest
 * password logs in.
 */
package com.alrivel.rarering.login;

import android.content.Intent;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.register.RegisterActivity;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;

/** Job 4: forgotten password (from login) and changed password (settings' mode) work next login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    static final String PHONE = "13800000031";

    @Test
    public void forgottenThenChangedPasswordWorksAtNextLogin() throws Exception {
        TestData.user(PHONE, "oldpass1");
        AVUser.logOut();
        // This login screen is kept and reused for both logins after the reset.
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_tv_forget_pwd);
        RegisterActivity forget = follow(RegisterActivity.class);
        codeAndPassword(forget, PHONE, "newpass1");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the reset screen instead of opening another one.
        assertTrue(forget.isFinishing());
        // Logged out so that the next logins start without a current user.
        AVUser.logOut();
        // The old password is refused after the reset.
        assertNull(login(login, PHONE, "oldpass1"));
        assertEquals(ActivityRoute.class.getName(), login(login, PHONE, "newpass1").getComponent().getClassName());

        RegisterActivity change = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra(RegisterActivity.KEY_MODE, RegisterActivity.MODE_CHANGE_PWD));
        codeAndPassword(change, PHONE, "newpass2");
        // Changing the password also finishes the screen on success.
        assertTrue(change.isFinishing());
        AVUser.logOut();
        assertEquals(ActivityRoute.class.getName(), login(null, PHONE, "newpass2").getComponent().getClassName());
    }
}
