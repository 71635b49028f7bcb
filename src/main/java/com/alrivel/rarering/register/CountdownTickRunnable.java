/*
 * Writes the seconds left onto the get-code button as countdownSeconds minus the emitted value
 * held in remainingSeconds. With countdownSeconds 60 and a value of 5, the label reads 55.
 */
package com.alrivel.rarering.register;

class CountdownTickRunnable implements Runnable {
    final CountdownCallback owner;
    final long remainingSeconds;

    CountdownTickRunnable(CountdownCallback owner, long remainingSeconds) {
        this.owner = owner;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        owner.activity.getQrcodeButton.setText("" + (owner.activity.countdownSeconds - remainingSeconds));
    }
}
