/*
 * Click listener that finishes the given SimpleWebViewActivity, closing the page it shows.
 */
package com.alrivel.rarering;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SimpleWebViewActivity activity;

    CloseClickListener(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
