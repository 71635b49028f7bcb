package com.alrivel.rarering.register;

import android.view.View;

/**
 * Click handler that hands saving entirely to the activity's save().
 */
class FirstActionClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    FirstActionClickListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
