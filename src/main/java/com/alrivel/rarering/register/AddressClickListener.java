/*
 * Every click on the address view calls showProvinceDialog on the held activity; nothing is read
 * or checked here.
 */
package com.alrivel.rarering.register;

import android.view.View;

/**
 * Click handler whose only job is opening the activity's province dialog.
 */
class AddressClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    AddressClickListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProvinceDialog();
    }
}
