/*
 * A click calls save on SetUserPrivateInfoActivity with no checks of its own, so each repeated tap
 * calls save again.
 */
package com.alrivel.rarering.register;

import android.view.View;

/**
 * Click handler that hands saving entirely to the activity's save().
 */
class SaveClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    SaveClickListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
