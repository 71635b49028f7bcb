/*
 * Posted 500 ms after a failed load-more, it re-enables the list controls that loadMore disabled.
 */
package com.alrivel.rarering.main_units.make_friend;

class LoadMoreErrorRunnable implements Runnable {
    final LoadMoreDataCallback callback;

    LoadMoreErrorRunnable(LoadMoreDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.setControlsEnabled(true);
    }
}
