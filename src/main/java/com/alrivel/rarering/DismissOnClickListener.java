package com.alrivel.rarering;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.dialogShowing = false;
    }
}
