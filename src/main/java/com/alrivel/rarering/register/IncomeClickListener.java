/*
 * Handles a tap on one income option by storing the StringRes.income entry at that option's index
 * in the private user info. It then redraws the radio marks so only that option shows as checked.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class IncomeClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    IncomeClickListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View v) {
        activity.privateUserInfo.setIncome(StringRes.income[index]);
        activity.highlightSelected(groups, index);
    }
}
