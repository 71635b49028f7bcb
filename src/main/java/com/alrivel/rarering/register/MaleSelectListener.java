/*
 * Picks the first gender option on click. It stores StringRes.sex[0] as the gender and highlights
 * entry 0 in groups, so the first view in groups must be the male option.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class MaleSelectListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final ViewGroup[] groups;

    MaleSelectListener(SetUserPrivateInfoActivity activity, ViewGroup[] groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setGender(StringRes.sex[0]);
        activity.highlightSelected(groups, 0);
    }
}
