/*
 * Dialog button listener that closes the dialog it belongs to and takes no other action on the
 * detail screen.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;

    CancelDialogListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
