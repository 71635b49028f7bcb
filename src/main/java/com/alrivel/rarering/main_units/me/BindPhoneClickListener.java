/*
 * On click, asks SettingActivity.checkPhoneBound whether the account already has a bound phone,
 * and receives the answer through onResult on this same object. A bound phone is shown in a toast.
 * Otherwise the registration screen opens in its phone binding mode.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;
import android.view.View;

import com.alrivel.rarering.R;
import com.alrivel.rarering.register.RegisterActivity;
import com.alrivel.rarering.utils.Utils;

/**
 * A bound and verified phone is only shown; otherwise RegisterActivity opens in MODE_BIND_PHONE_NUM.
 */
class BindPhoneClickListener implements View.OnClickListener, SettingActivity.PhoneCheckCallback {
    final SettingActivity activity;

    BindPhoneClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.checkPhoneBound(activity, this);
    }

    @Override
    public void onResult(boolean isPhoneBound, String oldPhoneNumber) {
        if (isPhoneBound) {
            // oldPhoneNumber fills the format argument of the message.
            Utils.toast(activity, activity.getString(R.string.me_phone_bound, oldPhoneNumber));
            return;
        }
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(RegisterActivity.KEY_MODE, RegisterActivity.MODE_BIND_PHONE_NUM);
        activity.startActivity(intent);
    }
}
