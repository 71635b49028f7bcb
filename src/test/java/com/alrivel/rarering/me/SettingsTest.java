/*
 * Tests the settings screen: entries that open other screens, and notification switches that are
 * saved, applied and restored. Each test creates a logged-in user before building SettingActivity.
 * next() pops the next started intent and returns null when nothing was started. The switch test
 * builds a second activity to prove the stored values drive the initial checkbox states.
 */
package com.alrivel.rarering.me;

import android.content.Intent;
import android.widget.CheckBox;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.main_units.me.SettingActivity;
import com.alrivel.rarering.register.RegisterActivity;
import com.alrivel.rarering.utils.SharedPreferencesUtils;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.feedback.FeedbackActivity;
import com.avoscloud.leanchatlib.utils.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: settings switches and entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns null when nothing was started, which the bind-phone test relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        TestData.user("13800000001", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_ll_change_pwd).performClick();
        // Changing the password reuses RegisterActivity, told apart only by its mode extra.
        assertEquals(RegisterActivity.MODE_CHANGE_PWD, next().getStringExtra(RegisterActivity.KEY_MODE));
        activity.findViewById(R.id.setting_ll_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.header_ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesAreSavedAppliedAndRestored() throws Exception {
        TestData.user("13800000001", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping the row turns chat notifications off. The value is stored in preferences, where
        // the default of true would show if nothing was written, and pushed into
        // NotificationUtils.
        activity.findViewById(R.id.is_accept_notify_ll).performClick();
        assertFalse(SharedPreferencesUtils.getCanNotifyUserConversationMsg(activity, true));
        assertFalse(NotificationUtils.isCanSendReciveMSGNotifycation());
        // ringtone and shake are locked while chat notifications are off
        activity.findViewById(R.id.is_accept_notify_ll_shake).performClick();
        // Still true: the shake tap had no effect because it is locked.
        assertTrue(SharedPreferencesUtils.getCanNotifyUserConversationShake(activity, true));

        ((CheckBox) activity.findViewById(R.id.is_accept_push_cb)).performClick();
        assertFalse(SharedPreferencesUtils.getCanNotifyPushMsg(activity, true));
        assertFalse(NotificationUtils.isCanSendRecivePushNotifycation());
        assertFalse(NotificationUtils.isCanPushMessageRingtone());

        // A fresh activity reads the saved preferences, so its checkboxes come back unchecked and
        // the shake box stays disabled.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.is_accept_notify_cb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.is_accept_notify_cb_shake)).isEnabled());
        assertFalse(((CheckBox) again.findViewById(R.id.is_accept_push_cb)).isChecked());
    }

    @Test
    public void bindPhoneOnlyWithoutAVerifiedPhone() throws Exception {
        TestData.user("13800000001", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The TestData user has a verified phone, so the tap only shows a toast with the number
        // and starts no screen.
        activity.findViewById(R.id.setting_ll_bind_phoneNum).performClick();
        assertNull(next());
        assertEquals("已绑定手机号：13800000001", ShadowToast.getTextOfLatestToast());

        // Clears the verified flag locally on the current user; the next tap opens
        // RegisterActivity in bind mode.
        AVUser.getCurrentUser().put("mobilePhoneVerified", false);
        activity.findViewById(R.id.setting_ll_bind_phoneNum).performClick();
        assertEquals(RegisterActivity.MODE_BIND_PHONE_NUM, next().getStringExtra(RegisterActivity.KEY_MODE));
    }
}
