/*
 * Tests Weibo, QQ and Weixin sign-in from the register screen, and phone binding. A platform's uid
 * comes from the matching umeng.*.uid system property. signIn goes from login to register and
 * clicks the platform icon. It then re-opens the routing intent that the register screen started
 * and follows it to SetUserPrivateInfoActivity, which returns the logged-in user. clearAccounts
 * removes the properties so one test's uids never reach the next.
 */
package com.alrivel.rarering.login;

import android.content.Intent;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.register.RegisterActivity;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.avos.avoscloud.AVUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;

/** Job 6 (Weibo, QQ, Weixin sign-in) and job 5 (bind a phone to such an account). */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @After
    public void clearAccounts() {
        // System properties live for the whole JVM, so they must be cleared or a later test would
        // sign in with a stale uid.
        System.clearProperty("umeng.sina.uid");
        System.clearProperty("umeng.qq.uid");
        System.clearProperty("umeng.weixin.uid");
    }

    /** Clicks a platform icon on the register screen opened from login; the user it logged in. */
    private AVUser signIn(int icon) {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, icon);
        Intent route = next();
        // Nothing started means the sign-in did not complete; the caller sees null.
        if (route == null) {
            return null;
        }
        // The route carries DISPATCH_FROM_LOGIN_KEY, and the register screen finishes itself once
        // it starts it.
        assertEquals(ActivityRoute.DISPATCH_FROM_LOGIN_KEY, route.getStringExtra(ActivityRoute.DISPATCH_KEY));
        assertTrue(register.isFinishing());
        // Re-opening the routing intent by hand stands in for the system starting it.
        open(ActivityRoute.class, route);
        follow(SetUserPrivateInfoActivity.class);
        return AVUser.getCurrentUser();
    }

    @Test
    public void qqIconLogsInByAuthDataAndRoutesOn() {
        // The uid given to the QQ platform is expected under authData.qq.uid on the user.
        System.setProperty("umeng.qq.uid", "10001");
        AVUser user = signIn(R.id.register_iv_qq);
        Map<?, ?> qq = (Map<?, ?>) ((Map<?, ?>) user.get("authData")).get("qq");
        assertEquals("10001", qq.get("uid"));
    }

    @Test
    public void sameAuthDataSameUserAndCancelLogsNoOneIn() {
        System.setProperty("umeng.sina.uid", "20001");
        // Weibo and Weixin get the same uid, yet they must yield different users, so an account is
        // matched by platform and uid together.
        System.setProperty("umeng.weixin.uid", "20001");
        String weibo = signIn(R.id.register_iv_weibo).getObjectId();
        AVUser.logOut();
        assertEquals(weibo, signIn(R.id.register_iv_weibo).getObjectId());
        AVUser.logOut();
        assertNotEquals(weibo, signIn(R.id.register_iv_wechat).getObjectId());
        AVUser.logOut();
        // No QQ uid is set in this test, so the QQ sign-in does not complete and no one is logged
        // in.
        assertNull(signIn(R.id.register_iv_qq));
        assertNull(AVUser.getCurrentUser());
    }

    @Test
    public void bindPhoneStoresTheVerifiedNumber() throws Exception {
        final String phone = "13800000041";
        System.setProperty("umeng.qq.uid", "30001");
        String id = signIn(R.id.register_iv_qq).getObjectId();
        RegisterActivity bind = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra(RegisterActivity.KEY_MODE, RegisterActivity.MODE_BIND_PHONE_NUM));
        // Seven digits are rejected with a toast before any code is requested, and no dialog is
        // left showing.
        type(bind, R.id.register_et_phone_num, "1380000");
        click(bind, R.id.register_btn_get_qrcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(bind, R.id.register_et_phone_num, phone);
        click(bind, R.id.register_btn_get_qrcode);
        // The number is changed after the code was sent to phone, so the code no longer matches
        // the number in the field.
        type(bind, R.id.register_et_phone_num, "13800000042");
        type(bind, R.id.register_et_qrcode, TestData.smsCode(phone));
        click(bind, R.id.register_iv_next);
        assertEquals("手机号码与接收验证码的号码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        // With the original number back, the code sent earlier is accepted without requesting a
        // new one.
        type(bind, R.id.register_et_phone_num, phone);
        click(bind, R.id.register_iv_next);
        assertEquals("账号绑定了号码为" + phone, ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // The account found by the bound number is the one signed in through QQ, and it is marked
        // verified.
        AVUser stored = AVUser.getQuery().whereEqualTo("mobilePhoneNumber", phone).find().get(0);
        assertEquals(id, stored.getObjectId());
        assertTrue(stored.isMobilePhoneVerified());
    }
}
