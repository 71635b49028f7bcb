/*
 * Helpers that drive the app's activities under Robolectric the way a user would. open builds an
 * activity, runs its setup lifecycle and then TestData.idle so posted work finishes before the
 * test looks at it. next pops the application's most recently started intent, and follow checks
 * that intent and opens it. type and click act on views by id, and a click idles afterwards. login
 * and codeAndPassword chain these steps: text is always typed before the click that reads it.
 */
package com.alrivel.rarering.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the start, login and register screens. */
final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestData.idle();
        return activity;
    }

    static Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next one back in
        // start order, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started screen must be this one; it is opened. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Idling after the click lets work the click posted run before the caller asserts.
        activity.findViewById(id).performClick();
        TestData.idle();
    }

    /** Bounded wait for work on other threads (countdown, upload): the first non-null answer. */
    static <T> T waitFor(Callable<T> answer) throws Exception {
        T value = answer.call();
        // At most 200 retries 50 ms apart, about ten seconds plus the time of the calls, idling
        // each time so the answer can change.
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(50);
            TestData.idle();
            value = answer.call();
        }
        assertNotNull(value);
        return value;
    }

    /** Phone step (code requested and typed), then the password step. */
    static void codeAndPassword(Activity register, String phone, String password) {
        // The code from TestData.smsCode is keyed by this phone, so it only matches if the same
        // number stays in the phone field.
        type(register, R.id.register_et_phone_num, phone);
        click(register, R.id.register_btn_get_qrcode);
        type(register, R.id.register_et_qrcode, TestData.smsCode(phone));
        click(register, R.id.register_iv_next);
        type(register, R.id.register_et_pwd, password);
        click(register, R.id.register_iv_next);
    }

    /** Logs in on a LoginActivity (a new one if null); the intent it started, or null. */
    static Intent login(LoginActivity login, String phone, String password) {
        // A null argument opens a fresh LoginActivity, so a caller can log in without first
        // building the screen.
        if (login == null) {
            login = open(LoginActivity.class, null);
        }
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_pwd, password);
        click(login, R.id.login_btn_login);
        // Null when the click started nothing, for example on a failed login.
        return next();
    }
}
