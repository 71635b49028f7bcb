/*
 * Drives the countdown on the get-code button from a timed Rx stream. Each emitted value below
 * activity.countdownSeconds posts a tick update, and a value at or above it posts the finish step.
 */
package com.alrivel.rarering.register;

class CountdownCallback implements rx.functions.Action1<rx.schedulers.TimeInterval<Long>> {
    final RegisterActivity activity;

    CountdownCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(rx.schedulers.TimeInterval<Long> interval) {
        long seconds = interval.getValue();
        if (seconds < activity.countdownSeconds) {
            // Both branches are posted with runOnUiThread because they change button views, which
            // Android only allows on the UI thread.
            activity.runOnUiThread(new CountdownTickRunnable(this, seconds));
        } else {
            activity.runOnUiThread(new CountdownFinishRunnable(this));
        }
    }
}
