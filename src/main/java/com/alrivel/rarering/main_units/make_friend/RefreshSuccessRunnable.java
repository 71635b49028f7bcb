/*
 * Posted 500 ms after a successful refresh, it re-enables the list controls that refresh disabled.
 */
package com.alrivel.rarering.main_units.make_friend;

class RefreshSuccessRunnable implements Runnable {
    final RefreshDataCallback callback;

    RefreshSuccessRunnable(RefreshDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.setControlsEnabled(true);
    }
}
