package com.alrivel.rarering;

import android.content.DialogInterface;

class MainDismissOnClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDismissOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.dialogShowing = false;
    }
}
