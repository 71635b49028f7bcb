/*
 * Posted 500 ms after a failed refresh, it re-enables the list controls that refresh disabled.
 */
package com.alrivel.rarering.main_units.make_friend;

class RefreshErrorRunnable implements Runnable {
    final RefreshDataCallback callback;

    RefreshErrorRunnable(RefreshDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.setControlsEnabled(true);
    }
}
