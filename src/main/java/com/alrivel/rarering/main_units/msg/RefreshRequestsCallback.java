/*
 * Completes a pull-to-refresh of friend requests. On success it replaces the list with the first
 * page, sets load-more from the page size, refreshes the adapter, ends the refresh and caches the
 * results. On failure it shows the error type and ends the refresh, leaving the old list in place.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

class RefreshRequestsCallback extends FindCallback<AddRequest> {

    final RefreshHandler handler;

    RefreshRequestsCallback(RefreshHandler handler) {
        this.handler = handler;
    }


    @Override
    public void done(List<AddRequest> list, AVException e) {
        if (e == null) {
            // Cleared first so a refresh replaces earlier pages rather than appending to them.
            handler.activity.requests.clear();
            handler.activity.requests.addAll(list);
            // A short page means there is nothing more to fetch. With limit 10, 7 results turn
            // load-more off, and exactly 10 leave it on.
            if (list.size() < handler.activity.limit) {
                handler.activity.refreshLayout.setLoadMoreEnable(false);
            } else {
                handler.activity.refreshLayout.setLoadMoreEnable(true);
            }
            handler.activity.recyclerView.getAdapter().notifyDataSetChanged();
            handler.activity.refreshLayout.refreshComplete();

            FriendRequestManager.getInstance().cacheRequests(list);
        } else {
            e.printStackTrace();
            Utils.toast(handler.activity, ExceptionUtils.getExceptionType(e));
            // Ending the refresh on this path too stops the pull indicator after a failure.
            handler.activity.refreshLayout.refreshComplete();
        }
    }
}
