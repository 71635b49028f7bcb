/*
 * Finishes a load-more of friend requests by appending the page to the activity's list and
 * refreshing the adapter. It then decides whether more pages remain and caches the new requests.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

class LoadMoreRequestsCallback extends FindCallback<AddRequest> {

    final LoadMoreListener listener;

    LoadMoreRequestsCallback(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(List<AddRequest> list, AVException e) {
        if (e != null) {
            e.printStackTrace();
            // Undoes the page increment made before the query, so the next load-more asks for the
            // same page again.
            listener.activity.page--;
            Utils.toast(listener.activity, ExceptionUtils.getExceptionType(e));
            listener.activity.refreshLayout.loadMoreComplete(true);
            return;
        }
        listener.activity.requests.addAll(list);
        listener.activity.recyclerView.getAdapter().notifyDataSetChanged();
        // A page shorter than limit ends paging; with limit 10, 4 results pass false and 10
        // results pass true.
        if (list.size() < listener.activity.limit){
            listener.activity.refreshLayout.loadMoreComplete(false);
        }else {
            listener.activity.refreshLayout.loadMoreComplete(true);
        }
        FriendRequestManager.getInstance().cacheRequests(list);
    }
}
