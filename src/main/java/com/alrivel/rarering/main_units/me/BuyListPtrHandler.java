/*
 * Pull-to-refresh handler for the order list. It reloads the first page through
 * BuyListActivity.fetchOrders, replaces the shared orders list and resets the page counter that
 * BuyListLoadMoreListener advances.
 */
package com.alrivel.rarering.main_units.me;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

/**
 * A refresh loads the first page again in place of the list; a full page allows loading more.
 */
class BuyListPtrHandler extends PtrDefaultHandler {
    final BuyListActivity activity;

    BuyListPtrHandler(BuyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        BuyListActivity.fetchOrders(activity, new FindCallback<OrderInfo>() {
            @Override
            public void done(List<OrderInfo> list, AVException e) {
                // Stopped before the error check, so the header also closes when the load fails.
                activity.refreshLayout.refreshComplete();
                if (e != null) {
                    Utils.toast(activity, ExceptionUtils.getExceptionType(e));
                    return;
                }
                // Back to page 0, so the next load-more asks for page 1.
                activity.page = 0;
                activity.orders.clear();
                activity.orders.addAll(list);
                activity.recyclerView.getAdapter().notifyDataSetChanged();
                // A first page shorter than pageSize means there is nothing left to load, so
                // load-more stays off.
                activity.refreshLayout.setLoadMoreEnable(list.size() == activity.pageSize);
            }
        });
    }
}
