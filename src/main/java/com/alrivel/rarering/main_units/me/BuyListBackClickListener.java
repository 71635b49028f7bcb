/*
 * Click listener for the back button of the order list; it finishes the BuyListActivity it was
 * created with.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

/**
 * Closes BuyListActivity.
 */
class BuyListBackClickListener implements View.OnClickListener {
    final BuyListActivity activity;

    BuyListBackClickListener(BuyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
