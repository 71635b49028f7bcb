/*
 * Click handler for an order row. It passes the position and OrderInfo captured at bind time to
 * the OnOrderClickListener, with no header offset, unlike the conversation rows.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

import com.alrivel.rarering.beans.OrderInfo;

class OrderItemClickListener implements View.OnClickListener {
    final OrderAdapter.OrderViewHolder holder;
    final OrderAdapter.OnOrderClickListener listener;
    final int position;
    final OrderInfo item;

    OrderItemClickListener(OrderAdapter.OrderViewHolder holder, OrderAdapter.OnOrderClickListener listener, int position, OrderInfo item) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, item);
    }
}
