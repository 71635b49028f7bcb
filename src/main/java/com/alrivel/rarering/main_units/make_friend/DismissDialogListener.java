/*
 * Dialog button listener whose click only dismisses the dialog and leaves the detail screen as it
 * was.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;

    DismissDialogListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
