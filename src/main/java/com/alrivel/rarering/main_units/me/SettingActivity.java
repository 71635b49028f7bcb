/*
 * Settings screen with rows for phone binding, password change, feedback and four notification
 * switches. Switch states load from SharedPreferences, defaulting to on. The listener classes call
 * the setX methods, each of which saves the choice and updates the matching NotificationUtils flag
 * so it applies at once. checkPhoneBound reports to its callback, synchronously, whether the
 * current user has a verified phone number.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.utils.SharedPreferencesUtils;

public class SettingActivity extends SwipeBackActivity {

    TextView titleView;
    ImageView backButton;
    LinearLayout bindPhoneLayout;
    LinearLayout changePwdLayout;
    LinearLayout feedbackLayout;
    /**
     * Each notification option is a row layout plus its checkbox, and the row and the box each get
     * their own listener.
     */
    LinearLayout notifyLayout;
    CheckBox notifyCheck;
    LinearLayout ringtoneLayout;
    CheckBox ringtoneCheck;
    LinearLayout shakeLayout;
    CheckBox shakeCheck;
    LinearLayout pushLayout;
    CheckBox pushCheck;

    // Entry point for the callbacks of this package, which cannot reach the private method.
    static void checkPhoneBound(SettingActivity activity, PhoneCheckCallback callback) {
        activity.checkPhoneBound(callback);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.header_tv_title);
        backButton = (ImageView) findViewById(R.id.header_ic_back);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.setting_ll_bind_phoneNum);
        changePwdLayout = (LinearLayout) findViewById(R.id.setting_ll_change_pwd);
        feedbackLayout = (LinearLayout) findViewById(R.id.setting_ll_feedback);
        notifyLayout = (LinearLayout) findViewById(R.id.is_accept_notify_ll);
        notifyCheck = (CheckBox) findViewById(R.id.is_accept_notify_cb);
        ringtoneLayout = (LinearLayout) findViewById(R.id.is_accept_notify_ll_ringtone);
        ringtoneCheck = (CheckBox) findViewById(R.id.is_accept_notify_cb_ringtone);
        shakeLayout = (LinearLayout) findViewById(R.id.is_accept_notify_ll_shake);
        shakeCheck = (CheckBox) findViewById(R.id.is_accept_notify_cb_shake);
        pushLayout = (LinearLayout) findViewById(R.id.is_accept_push_ll);
        pushCheck = (CheckBox) findViewById(R.id.is_accept_push_cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViews();
        setupViews();
    }

    private void setupViews() {
        titleView.setText("设置");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new SettingBackListener(this));
        setupFeedbackClick();
        setupChangePwdClick();
        setupBindPhoneClick();
        setupNotifySettings();
    }

    private void setupNotifySettings() {
        boolean canNotify = SharedPreferencesUtils.getCanNotifyUserConversationMsg(this, true);
        // With chat notifications off, the ringtone and shake boxes are disabled, though each
        // still shows its own saved value below.
        if (canNotify) notifyCheck.setChecked(true);
        else {
            notifyCheck.setChecked(false);
            ringtoneCheck.setEnabled(false);
            shakeCheck.setEnabled(false);
        }
        ringtoneCheck.setChecked(SharedPreferencesUtils.getCanNotifyUserConversationRingtone(this, true));
        shakeCheck.setChecked(SharedPreferencesUtils.getCanNotifyUserConversationShake(this, true));
        pushCheck.setChecked(SharedPreferencesUtils.getCanNotifyPushRingtone(this, true));

        // Listeners are attached after the initial setChecked calls, so loading the saved states
        // does not fire them and write the same values back.
        notifyCheck.setOnCheckedChangeListener(new NotifyCheckListener(this));
        ringtoneCheck.setOnCheckedChangeListener(new RingtoneCheckListener(this));
        shakeCheck.setOnCheckedChangeListener(new ShakeCheckListener(this));
        pushCheck.setOnCheckedChangeListener(new PushCheckListener(this));

        notifyLayout.setOnClickListener(new NotifyLayoutClickListener(this));
        ringtoneLayout.setOnClickListener(new RingtoneLayoutClickListener(this));
        shakeLayout.setOnClickListener(new ShakeLayoutClickListener(this));
        pushLayout.setOnClickListener(new PushLayoutClickListener(this));
    }

    /**
     * One push switch sets three stored flags and three runtime flags to the same value, covering
     * push messages plus their ringtone and shake.
     */
    final void setPushEnabled(boolean enabled) {
        SharedPreferencesUtils.saveCanNotifyPushMsg(this, enabled);
        SharedPreferencesUtils.saveCanNotifyPushMsgRingtone(this, enabled);
        SharedPreferencesUtils.saveCanNotifyPushMsgShake(this, enabled);
        NotificationUtils.setCanSendRecivePushNotifycation(enabled);
        NotificationUtils.setCanPushMessageShake(enabled);
        NotificationUtils.setCanPushMessageRingtone(enabled);
    }

    /**
     * Same pattern as the other setters: save the stored flag first, then update the runtime flag.
     */
    final void setMsgShakeEnabled(boolean enabled) {
        SharedPreferencesUtils.saveCanNotifyUserConversationMsgShake(this, enabled);
        NotificationUtils.setCanMSGShake(enabled);

    }

    final void setMsgRingtoneEnabled(boolean enabled) {
        SharedPreferencesUtils.saveCanNotifyUserConversationMsgRingtone(this, enabled);
        NotificationUtils.setCanMSGRingtone(enabled);
    }

    /**
     * Touches only the master chat-message flag; the ringtone and shake choices keep their own
     * stored values.
     */
    final void setMsgEnabled(boolean enabled) {
        SharedPreferencesUtils.saveCanNotifyUserConversationMsg(this, enabled);
        NotificationUtils.setCanSendReciveMSGNotifycation(enabled);
    }

    private void setupBindPhoneClick() {
        bindPhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
    }

    private void setupChangePwdClick() {
        changePwdLayout.setOnClickListener(new ChangePwdClickListener(this));
    }

    private void checkPhoneBound(PhoneCheckCallback callback) {
        AVUser currentUser = AVUser.getCurrentUser();
        String phoneNumber = currentUser.getString("mobilePhoneNumber");
        boolean isPhoneVerified = currentUser.isMobilePhoneVerified();
        // Bound means a non-empty number that is also verified. An empty or missing number gives
        // false, as does an unverified one. The number is passed on even when the result is false.
        callback.onResult(!TextUtils.isEmpty(phoneNumber) && isPhoneVerified, phoneNumber);
    }

    private void setupFeedbackClick() {
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Answered synchronously from the current user; oldPhoneNumber may be empty or missing when
     * isPhoneBound is false.
     */
    interface PhoneCheckCallback {
        void onResult(boolean isPhoneBound, String oldPhoneNumber);
    }

}
