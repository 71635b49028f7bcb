/*
 * Picks the third gender option on click. It stores StringRes.sex[2] as the gender and highlights
 * entry 2 in groups, so both arrays need at least three entries in matching order.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class OtherGenderSelectListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final ViewGroup[] groups;

    OtherGenderSelectListener(SetUserPrivateInfoActivity activity, ViewGroup[] groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setGender(StringRes.sex[2]);
        activity.highlightSelected(groups, 2);
    }
}
