/*
 * Picks one intention option on click. It stores the index itself as the intention and highlights
 * that entry in groups.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

class IntentionOptionListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    IntentionOptionListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setIntention(index);
        activity.highlightSelected(groups, index);
        // Passes true only when index is 1, so picking option 1 requests the hidden area and any
        // other option passes false.
        activity.toggleHideArea(index == 1);
    }
}
