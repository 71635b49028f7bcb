/*
 * Ends the countdown on the UI thread: makes the get-code button clickable again, restores its
 * label, and unsubscribes countdownSubscription so no more ticks arrive.
 */
package com.alrivel.rarering.register;

class CountdownFinishRunnable implements Runnable {
    final CountdownCallback owner;

    CountdownFinishRunnable(CountdownCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.getQrcodeButton.setClickable(true);
        owner.activity.getQrcodeButton.setText("获取验证码");
        owner.activity.countdownSubscription.unsubscribe();
    }
}
