package com.alrivel.rarering.register;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetUserPrivateInfoActivity activity;
    final View view;

    KeyboardVisibilityListener(SetUserPrivateInfoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Root height minus this view's height is the uncovered space; above
        // keyboardHeightThreshold keyboardShown is true, otherwise false, rechecked every layout
        // pass.
        if (view.getRootView().getHeight() - view.getHeight() > activity.keyboardHeightThreshold) {
            activity.keyboardShown = true;
        } else {
            activity.keyboardShown = false;
        }
    }
}
