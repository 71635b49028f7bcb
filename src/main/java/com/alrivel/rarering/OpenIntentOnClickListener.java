/*
 * Positive button of BaseActivity's notification dialog: closes it, clears dialogShowing and
 * starts the intent carried by the event.
 */
package com.alrivel.rarering;

import android.content.DialogInterface;
import android.content.Intent;

class OpenIntentOnClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final Intent intent;

    OpenIntentOnClickListener(BaseActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reset before starting so the next event can open a dialog.
        activity.dialogShowing = false;
        activity.startActivity(intent);
    }
}
