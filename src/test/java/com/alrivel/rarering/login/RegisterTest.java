/*
 * Walks RegisterActivity through its two steps, first phone and SMS code, then password, and
 * checks the refusals at each step. The screen is built from the intent the login screen starts,
 * so it runs in register mode under a controller that each test destroys at the end. SMS codes are
 * read back through TestData from the log.
 */
package com.alrivel.rarering.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.register.RegisterActivity;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;

/** Job 3: register by phone (SMS code, password, login, profile screen), and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static final String PHONE = "13800000021";

    private ActivityController<RegisterActivity> openRegister() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_tv_register);
        Intent intent = next();
        assertEquals(RegisterActivity.MODE_REGISTER, intent.getStringExtra(RegisterActivity.KEY_MODE));
        // The screen is built from the captured intent instead of being followed, so the test
        // holds the controller and can destroy the screen at the end.
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    @Test
    public void registerByPhoneOpensProfile() throws Exception {
        ActivityController<RegisterActivity> controller = openRegister();
        final RegisterActivity register = controller.get();
        type(register, R.id.register_et_phone_num, PHONE);
        click(register, R.id.register_btn_get_qrcode);
        final Button getCode = (Button) register.findViewById(R.id.register_btn_get_qrcode);
        // Requesting a code makes the button unclickable.
        assertFalse(getCode.isClickable());
        // Waits until the button label is all digits, the countdown shown in place of the button
        // text; the value is checked to be at most 60.
        String label = waitFor(() -> getCode.getText().toString().matches("\\d+") ? getCode.getText().toString() : null);
        assertTrue(Integer.parseInt(label) <= 60);

        type(register, R.id.register_et_qrcode, TestData.smsCode(PHONE));
        click(register, R.id.register_iv_next);
        // A correct code reveals the password step inside the same screen; the second click on
        // next submits the password.
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_ll_pwd_unit).getVisibility());
        type(register, R.id.register_et_pwd, "secret1");
        click(register, R.id.register_iv_next);

        // Finishing registration logs in the new user and opens the profile screen.
        follow(SetUserPrivateInfoActivity.class);
        assertEquals(PHONE, AVUser.getCurrentUser().getMobilePhoneNumber());
        // The password set during registration works for a later phone login.
        assertNotNull(login(null, PHONE, "secret1"));
        // Takes the screen through the rest of its lifecycle before the next test.
        controller.destroy();
    }

    @Test
    public void badPhoneWrongCodeAndShortPasswordAreRefused() throws Exception {
        ActivityController<RegisterActivity> controller = openRegister();
        RegisterActivity register = controller.get();
        // A seven-digit number is refused before any request is made, so no SMS code is logged for
        // it.
        type(register, R.id.register_et_phone_num, "1380000");
        click(register, R.id.register_btn_get_qrcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestData.smsCode("1380000"));

        type(register, R.id.register_et_phone_num, PHONE);
        click(register, R.id.register_btn_get_qrcode);
        // The phone field changes after the code was sent, so submitting compares it with the
        // number that received the code.
        type(register, R.id.register_et_phone_num, "13800000022");
        type(register, R.id.register_et_qrcode, TestData.smsCode(PHONE));
        click(register, R.id.register_iv_next);
        assertEquals("手机号码与接收验证码的号码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_et_phone_num, PHONE);
        // Chooses between two values so the typed code differs from the real one, whatever code
        // was sent.
        type(register, R.id.register_et_qrcode, "000000".equals(TestData.smsCode(PHONE)) ? "111111" : "000000");
        click(register, R.id.register_iv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the password step hidden.
        assertEquals(View.GONE, register.findViewById(R.id.register_ll_pwd_unit).getVisibility());

        type(register, R.id.register_et_qrcode, TestData.smsCode(PHONE));
        click(register, R.id.register_iv_next);
        // Five characters, one below the six-character minimum; the refusal starts nothing.
        type(register, R.id.register_et_pwd, "12345");
        click(register, R.id.register_iv_next);
        assertEquals("密码至少需要6位", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());

        // Back on the password step returns to the phone step; the screen stays.
        register.dispatchKeyEvent(new KeyEvent(5000, 5000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        // The down event starts tracking the back key and the up event triggers the back handling;
        // an up event without a matching down is ignored.
        register.dispatchKeyEvent(new KeyEvent(5000, 5100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        assertEquals(View.GONE, register.findViewById(R.id.register_ll_pwd_unit).getVisibility());
        // The screen stays open on the phone step rather than closing.
        assertFalse(register.isFinishing());
        controller.destroy();
    }
}
