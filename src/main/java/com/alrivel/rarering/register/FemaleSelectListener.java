/*
 * Picks the second gender option on click. It stores StringRes.sex[1] as the gender and highlights
 * entry 1 in groups, so both arrays need at least two entries in the same order.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class FemaleSelectListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final ViewGroup[] groups;

    FemaleSelectListener(SetUserPrivateInfoActivity activity, ViewGroup[] groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setGender(StringRes.sex[1]);
        activity.highlightSelected(groups, 1);
    }
}
