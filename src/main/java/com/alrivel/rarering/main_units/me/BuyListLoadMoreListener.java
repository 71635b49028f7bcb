/*
 * Loads the order page after activity.page for the same user, appends it to the shared orders list
 * and redraws the adapter. It reads and writes the activity's page, orders, refreshLayout and
 * recyclerView fields directly.
 */
package com.alrivel.rarering.main_units.me;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

/**
 * Appends the next page of orders; a short page ends loading more.
 */
class BuyListLoadMoreListener implements OnLoadMoreListener {
    final BuyListActivity activity;

    BuyListLoadMoreListener(BuyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.queryPage(activity.page + 1, activity.publicUserInfo, new FindCallback<OrderInfo>() {
            @Override
            public void done(List<OrderInfo> list, AVException e) {
                if (e != null) {
                    // A failed load leaves load-more on and page unchanged, so the next attempt
                    // asks for the same page again.
                    activity.refreshLayout.loadMoreComplete(true);
                    Utils.toast(activity, ExceptionUtils.getExceptionType(e));
                    return;
                }
                // page advances only after a successful load, so it always names the last page
                // that is in orders.
                activity.page++;
                activity.orders.addAll(list);
                activity.recyclerView.getAdapter().notifyDataSetChanged();
                // Only a full page can have more rows after it; a page with fewer than pageSize
                // rows turns load-more off.
                activity.refreshLayout.loadMoreComplete(list.size() == activity.pageSize);
            }
        });
    }
}
