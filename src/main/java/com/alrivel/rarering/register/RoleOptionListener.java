/*
 * Picks one role option on click. It stores StringRes.role[index] as the role and highlights that
 * entry in groups, so index must be valid for both arrays.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class RoleOptionListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    RoleOptionListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setRole(StringRes.role[index]);
        activity.highlightSelected(groups, index);
    }
}
