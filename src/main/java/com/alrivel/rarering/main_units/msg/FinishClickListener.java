/*
 * Closes the request-details activity when its bound view is clicked.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final AddRequestInfoActivity activity;

    FinishClickListener(AddRequestInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
