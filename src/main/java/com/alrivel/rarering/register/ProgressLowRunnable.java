/*
 * Sets the registration progress bar to 33 out of 100, about one third of the flow.
 */
package com.alrivel.rarering.register;

class ProgressLowRunnable implements Runnable {
    final RegisterActivity activity;

    ProgressLowRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(33);
    }
}
