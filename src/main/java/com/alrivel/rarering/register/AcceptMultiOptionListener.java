package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

/**
 * Click handler for one option; index picks both the stored StringRes.acceptMulti value and the
 * highlighted entry in groups.
 */
class AcceptMultiOptionListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    AcceptMultiOptionListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View view) {
        activity.publicUserInfo.setAcceptMulti(StringRes.acceptMulti[index]);
        activity.highlightSelected(groups, index);
    }
}
