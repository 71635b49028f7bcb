package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

/**
 * Click handler for one orientation option; index must be valid for both StringRes.orientation and the
 * groups array.
 */
class OrientationOptionListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    OrientationOptionListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setOrientation(StringRes.orientation[index]);
        activity.highlightSelected(groups, index);
    }
}
