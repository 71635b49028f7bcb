/*
 * Opens the default feedback thread screen of the AVOS Cloud feedback agent. A new FeedbackAgent
 * is made on each click, and it takes any Activity, so several screens can share this listener.
 */
package com.alrivel.rarering.main_units.me;

import android.app.Activity;
import android.view.View;

import com.avos.avoscloud.feedback.FeedbackAgent;

/**
 * Opens the feedback thread (settings and about screens).
 */
class FeedbackClickListener implements View.OnClickListener {
    final Activity activity;

    FeedbackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FeedbackAgent(activity).startDefaultThreadActivity();
    }
}
