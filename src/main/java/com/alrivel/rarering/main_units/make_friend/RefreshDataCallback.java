/*
 * Handles the result of a refresh for MakeFriendPresenter. On success the new page replaces users
 * and the list returns to the top, with an empty message if nothing came back. On failure the
 * current users stay unless there are none, in which case the error adapter is shown. Both paths
 * re-enable the controls 500 ms later on the main thread.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ExceptionUtils;

import java.util.List;

class RefreshDataCallback implements MakeFriendContract.DataCallback {

    final MakeFriendPresenter presenter;

    RefreshDataCallback(MakeFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<PublicUserInfo> list) {
        // pageIndex is reset only here, so a failed refresh keeps the old page count.
        presenter.pageIndex = 0;
        presenter.users.clear();
        presenter.users.addAll(list);
        RecyclerView.Adapter adapter = presenter.view.getRecyclerView().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A first page shorter than PAGE_SIZE is taken as the last one, so load-more is
            // completed with false.
            if (list.size() < UserQuery.PAGE_SIZE) {
                presenter.view.getRefreshLayout().loadMoreComplete(false);
            } else {
                presenter.view.getRefreshLayout().loadMoreComplete(true);
            }
            presenter.view.getRecyclerView().scrollToPosition(0);
            presenter.view.getRefreshLayout().refreshComplete();
            if (presenter.users.size() == 0) {
                presenter.view.showEmptyMessage(true, presenter.view.getContext().getString(R.string.default_error_msg));
            } else {
                presenter.view.showEmptyMessage(false, "");
            }

        } else {
            com.orhanobut.logger.Logger.e("adapter is null?");
        }
        new Handler(Looper.getMainLooper()).postDelayed(new RefreshSuccessRunnable(this), 500);
    }

    @Override
    public void onError(Exception e) {
        presenter.view.showError(ExceptionUtils.getExceptionType(e));
        presenter.view.getRefreshLayout().refreshComplete();
        Handler handler = new Handler(Looper.getMainLooper());
        // Rows already shown stay after a failed refresh; only an empty list is swapped to the
        // error adapter, which the next refresh replaces.
        if (presenter.users.size() == 0) {
            presenter.view.showEmptyMessage(true, "网络异常，请下拉重试~");
            presenter.errorAdapter.setMessage("网络异常，请下拉重试~");
            presenter.view.getRecyclerView().setAdapter(presenter.headerFooterAdapter);
        }
        handler.postDelayed(new RefreshErrorRunnable(this), 500);

    }
}
