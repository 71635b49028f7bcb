/*
 * Sets the registration progress bar to 66 out of 100, about two thirds of the flow.
 */
package com.alrivel.rarering.register;

class ProgressHighRunnable implements Runnable {
    final RegisterActivity activity;

    ProgressHighRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(66);
    }
}
