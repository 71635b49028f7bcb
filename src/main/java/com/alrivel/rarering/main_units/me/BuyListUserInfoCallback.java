/*
 * Callback for UserInfoHolder.getDatas. It runs the order query with the public info that is now
 * loaded and hands the result to the given FindCallback.
 */
package com.alrivel.rarering.main_units.me;

import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.beans.UserInfoHolder;

/**
 * Once the user's public info is loaded, queries the first page of orders.
 */
class BuyListUserInfoCallback implements UserInfoHolder.getDataCallBack {
    final BuyListActivity activity;
    final UserInfoHolder holder;
    final FindCallback<OrderInfo> listener;

    BuyListUserInfoCallback(BuyListActivity activity, UserInfoHolder holder, FindCallback<OrderInfo> listener) {
        this.activity = activity;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void callBack() {
        // The info is read from the holder when the callback runs, not when this object was made.
        activity.queryOrders(holder.getPublicUserInfo(), listener);
    }
}
