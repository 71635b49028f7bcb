/*
 * Posted 500 ms after a successful load-more page, it re-enables the list controls that loadMore
 * disabled.
 */
package com.alrivel.rarering.main_units.make_friend;

class LoadMoreSuccessRunnable implements Runnable {
    final LoadMoreDataCallback callback;

    LoadMoreSuccessRunnable(LoadMoreDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.setControlsEnabled(true);
    }
}
