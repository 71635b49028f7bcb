/*
 * Dialog button listener that closes the dialog and then opens VipActivity, using the held
 * UserDetailActivity as the starting context.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.DialogInterface;
import android.content.Intent;

import com.alrivel.rarering.main_units.me.VipActivity;

class OpenVipDialogListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;

    OpenVipDialogListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivity(intent);
    }
}
