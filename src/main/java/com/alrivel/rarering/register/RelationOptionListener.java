package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

/**
 * Click handler for one relationship option; index must be valid for both StringRes.relationship and
 * the groups array.
 */
class RelationOptionListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    RelationOptionListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setRelationship(StringRes.relationship[index]);
        activity.highlightSelected(groups, index);
    }
}
