/*
 * Positive button of MainActivity's notification dialog: closes it, clears dialogShowing and
 * starts the event's intent.
 */
package com.alrivel.rarering;

import android.content.DialogInterface;
import android.content.Intent;

class MainOpenIntentOnClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final Intent intent;

    MainOpenIntentOnClickListener(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared before starting, so a later event can show a new dialog.
        activity.dialogShowing = false;
        activity.startActivity(intent);
    }
}
