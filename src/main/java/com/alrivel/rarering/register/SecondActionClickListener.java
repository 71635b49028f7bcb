package com.alrivel.rarering.register;

import android.view.View;

/**
 * Click handler whose only job is opening the activity's province dialog.
 */
class SecondActionClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    SecondActionClickListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProvinceDialog();
    }
}
