/*
 * Lists the signed-in user's successful orders in a pull-to-refresh list with load-more paging.
 * Refresh and load-more listeners reach fetchOrders through the static entry point. fetchOrders
 * first makes sure the shared UserInfoHolder has the user's public info, loading it asynchronously
 * if not. Then queryOrders stores that info and requests page 0, and each page's results go to the
 * caller's FindCallback.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.adapter.OrderAdapter;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class BuyListActivity extends SwipeBackActivity {

    PtrClassicFrameLayout refreshLayout;

    RecyclerView recyclerView;
    ImageView backButton;
    TextView titleView;
    PublicUserInfo publicUserInfo;
    int page = 0;
    List<OrderInfo> orders = new ArrayList<>();
    /**
     * Rows per request; queryPage also multiplies it by the page index to get the offset.
     */
    int pageSize = 20;

    // Entry point for the callbacks of this package, which cannot reach the private method.
    static void fetchOrders(BuyListActivity activity, FindCallback<OrderInfo> listener) {
        activity.fetchOrders(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_list);
        findViews();
        setupViews();
    }
    private void fetchOrders(final FindCallback<OrderInfo> listener) {
        final UserInfoHolder userInfoHolder = UserInfoHolder.getInstance();
        if (userInfoHolder.getPublicUserInfo() == null) {
            // No public info is cached yet, so it is loaded first; the callback is given the
            // holder and the listener so it can carry on once the data arrives.
            userInfoHolder.getDatas(new BuyListUserInfoCallback(this, userInfoHolder, listener));
        } else {
            queryOrders(userInfoHolder.getPublicUserInfo(), listener);
        }
    }
    final void queryOrders(PublicUserInfo info, FindCallback<OrderInfo> listener) {
        // Kept in the field for later calls; the first-page query itself uses the argument.
        publicUserInfo = info;
        queryFirstPage(info, listener);
    }
    private void queryFirstPage(final PublicUserInfo userInfo, FindCallback<OrderInfo> listener) {
        queryPage(0, userInfo, listener);
    }
    final void queryPage(int page, PublicUserInfo userInfo, FindCallback<OrderInfo> listener) {
        AVQuery<OrderInfo> orderInfoAVQuery = AVQuery.getQuery(OrderInfo.class);
        // Offset paging: with pageSize 20, page 0 skips 0 rows and page 2 skips 40, so page 2
        // returns at most rows 41 to 60.
        orderInfoAVQuery.skip(pageSize * page);
        orderInfoAVQuery.limit(pageSize);
        orderInfoAVQuery.whereEqualTo("publicUserInfo", userInfo);
        // Only this user's orders whose clientStatus is TRADE_SUCCESS, newest first by creation
        // time.
        orderInfoAVQuery.whereEqualTo("clientStatus", "TRADE_SUCCESS");
        orderInfoAVQuery.orderByDescending("createdAt");
        // Asynchronous; the page or the error arrives in the listener.
        orderInfoAVQuery.findInBackground(listener);
    }

    private void setupViews() {
        backButton.setOnClickListener(new BuyListBackClickListener(this));
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.act_my_payment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        OrderAdapter orderAdapter = new OrderAdapter(orders);
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(orderAdapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setPtrHandler(new BuyListPtrHandler(this));
        refreshLayout.setOnLoadMoreListener(new BuyListLoadMoreListener(this));
        // Starts a refresh as soon as the screen opens, so the first load goes through the same
        // refresh handler as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void findViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.buy_list_frame);
        recyclerView = (RecyclerView) findViewById(R.id.buy_list_rcv);
        backButton = (ImageView) findViewById(R.id.header_ic_back);
        titleView = (TextView) findViewById(R.id.header_tv_title);
    }
}
