/*
 * Click handler for the header's back icon in SystemMsgActivity; it finishes that activity.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SystemMsgActivity activity;

    BackClickListener(SystemMsgActivity systemMsgActivity) {
        this.activity = systemMsgActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
