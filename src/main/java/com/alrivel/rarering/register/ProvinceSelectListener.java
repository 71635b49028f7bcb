/*
 * Handles a choice in the province list dialog. The clicked position indexes StringRes.provinces,
 * so the dialog items must follow the same order. The chosen name is shown and stored as the
 * address.
 */
package com.alrivel.rarering.register;

import android.content.DialogInterface;

import com.alrivel.rarering.utils.StringRes;

class ProvinceSelectListener implements DialogInterface.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    ProvinceSelectListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        String provinceName = StringRes.provinces[index];
        activity.addressText.setText(provinceName);
        activity.publicUserInfo.setAddress(provinceName);
        // The dialog is closed explicitly after the choice is applied.
        dialogInterface.dismiss();
    }
}
