/*
 * Handles the result of a load-more page query for MakeFriendPresenter. It appends the page to the
 * presenter's users list, refreshes the adapter and tells the refresh layout whether more pages
 * remain. loadMore disabled the controls, and both paths re-enable them after a 500 ms delay on
 * the main thread.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ExceptionUtils;

import java.util.List;

class LoadMoreDataCallback implements MakeFriendContract.DataCallback {
    final MakeFriendPresenter presenter;

    LoadMoreDataCallback(MakeFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<PublicUserInfo> list) {
        // Appending at size() keeps the rows of earlier pages in place, after which
        // notifyDataSetChanged redraws the list.
        presenter.users.addAll(presenter.users.size(), list);
        RecyclerView.Adapter adapter = presenter.view.getRecyclerView().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A page shorter than PAGE_SIZE is taken as the last one, so load-more is completed
            // with false and marked as having no more data. A full page leaves load-more open.
            if (list.size() < UserQuery.PAGE_SIZE) {
                presenter.view.getRefreshLayout().loadMoreComplete(false);
                presenter.view.getRefreshLayout().setNoMoreData();
            } else {
                presenter.view.getRefreshLayout().loadMoreComplete(true);
            }

        } else {
            com.orhanobut.logger.Logger.e("adapter is null?");
        }
        new Handler(Looper.getMainLooper()).postDelayed(new LoadMoreSuccessRunnable(this), 500);
    }

    @Override
    public void onError(Exception e) {
        presenter.view.showError(ExceptionUtils.getExceptionType(e));
        presenter.view.getRefreshLayout().loadMoreComplete(true);
        // The failed page is asked for again by the next load-more.
        presenter.pageIndex--;
        new Handler(Looper.getMainLooper()).postDelayed(new LoadMoreErrorRunnable(this), 500);
    }
}
