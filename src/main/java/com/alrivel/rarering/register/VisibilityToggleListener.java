/*
 * Flips activity.infoLlHide between GONE and VISIBLE when an animation ends. Android also calls
 * onAnimationEnd after a cancel, so a cancelled animation still flips it.
 */
package com.alrivel.rarering.register;

import android.animation.Animator;
import android.view.View;

class VisibilityToggleListener implements Animator.AnimatorListener {
    final SetUserPrivateInfoActivity activity;

    VisibilityToggleListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.infoLlHide.getVisibility() == View.GONE) {
            activity.infoLlHide.setVisibility(View.VISIBLE);
        } else {
            activity.infoLlHide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
