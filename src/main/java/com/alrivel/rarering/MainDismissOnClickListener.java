/*
 * Closes MainActivity's notification dialog, by button or by cancel, and clears dialogShowing so
 * the next NotificationEvent can open another.
 */
package com.alrivel.rarering;

import android.content.DialogInterface;

class MainDismissOnClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    final MainActivity activity;

    MainDismissOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without this reset MainActivity.onEvent would never show a dialog again.
        activity.dialogShowing = false;
    }

    /** Back or a tap outside closes the dialog without a button. */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
