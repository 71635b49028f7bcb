/*
 * Toggles one preference checkbox. It flips the activity's likeChecked flag at the option's index,
 * adds or removes the matching StringRes.like entry in the public info's preference list, and
 * redraws every checkbox.
 */
package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewGroup;

import com.alrivel.rarering.utils.StringRes;

class LikeClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;
    final int index;
    final ViewGroup[] groups;

    LikeClickListener(SetUserPrivateInfoActivity activity, int index, ViewGroup[] groups) {
        this.activity = activity;
        this.index = index;
        this.groups = groups;
    }

    @Override
    public void onClick(View v) {
        activity.likeChecked[index] = !activity.likeChecked[index];
        if (activity.likeChecked[index]) {
            // For example, tapping unchecked option 1 adds StringRes.like[1], and a second tap
            // removes it, so the flags and the list stay in step.
            activity.publicUserInfo.getPreferences().add(StringRes.like[index]);
        } else {
            activity.publicUserInfo.getPreferences().remove(StringRes.like[index]);
        }
        activity.refreshLikeChecks(groups);
    }
}
