/*
 * Holds the activity from construction; each click calls only its finish.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

/**
 * Closes DealAddRequsetActivity. No request state is changed here.
 */
class RequestListBackListener implements View.OnClickListener {
    final DealAddRequsetActivity activity;

    RequestListBackListener(DealAddRequsetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
