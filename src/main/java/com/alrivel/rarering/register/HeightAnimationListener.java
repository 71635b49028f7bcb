/*
 * Animates the height of activity.infoLlHide. Each animator frame writes the current value into
 * the layout params captured at construction, then reapplies them so the view lays out again.
 */
package com.alrivel.rarering.register;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SetUserPrivateInfoActivity activity;
    ViewGroup.LayoutParams layoutParams;

    HeightAnimationListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
        layoutParams = activity.infoLlHide.getLayoutParams();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt does; a
        // float animator would throw ClassCastException here.
        int value = (Integer) animation.getAnimatedValue();
        layoutParams.height = value;
        activity.infoLlHide.setLayoutParams(layoutParams);
    }
}
