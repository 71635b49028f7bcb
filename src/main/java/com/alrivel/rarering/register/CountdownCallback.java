package com.alrivel.rarering.register;

class CountdownCallback implements f.d.c_2<f.i.g<Long>> {
    final RegisterActivity activity;

    CountdownCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.i.g<Long> longG) {
        long seconds = longG.b();
        // Values below countdownSeconds update the button label; the first value reaching it
        // restores the button.
        if (seconds < activity.countdownSeconds) {
            activity.runOnUiThread(new CountdownTickRunnable(this, seconds));
        } else {
            activity.runOnUiThread(new CountdownFinishRunnable(this));
        }
    }
}
