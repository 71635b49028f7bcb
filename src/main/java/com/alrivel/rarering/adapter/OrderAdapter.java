/*
 * Shows one row per OrderInfo with its subject, total fee, creation time and status label, and
 * reports taps through an optional OnOrderClickListener. onBindViewHolder gives each holder its
 * order and position, and the holder fills the text and builds the click handler.
 */
package com.alrivel.rarering.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.utils.DateUtil;
import com.alrivel.rarering.utils.StringRes;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, and positions map one to one onto this list.
     */
    List<OrderInfo> orders;

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional, and when it is null bind sets no click handler.
     */
    OnOrderClickListener listener;

    public OrderAdapter(List<OrderInfo> orders) {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_list_rcv_item, parent,
                        false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder hd = (OrderViewHolder) holder;
        OrderInfo item = orders.get(position);
        hd.bind(item, position, listener);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface OnOrderClickListener {
        void onItemClick(int position, OrderInfo item);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView subjectView;
        TextView totalFeeView;
        TextView statusView;
        TextView timeView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            subjectView = (TextView) itemView.findViewById(R.id.buy_list_item_subject);
            totalFeeView = (TextView) itemView.findViewById(R.id.buy_list_item_total_fee);
            statusView = (TextView) itemView.findViewById(R.id.buy_list_item_status);
            timeView = (TextView) itemView.findViewById(R.id.buy_list_item_time);
        }

        public void bind(OrderInfo item,
                         final int position,
                         OnOrderClickListener listener) {
            if (listener != null) {
                rootView.setOnClickListener(new OrderItemClickListener(this, listener, position,
                        item));
            }
            // Formats createdAt with DateUtil's month-day-hour-minute style.
            String time = DateUtil.DateToString(item.getCreatedAt(), DateUtil.DateStyle.MM_DD_HH_MM);

            subjectView.setText(item.getSubject());
            // The fee is shown as returned, prefixed with the yuan sign.
            totalFeeView.setText("￥" + item.getTotalFee());
            timeView.setText(time);

            String clientStatus = item.getClientStatus();
            String tradeStatus = item.getTradeStatus();
            // If the client reports success while the server still says WAIT_BUYER_PAY, the server
            // has not confirmed the payment yet, so a waiting-for-server-check label replaces the
            // server status. Both status strings must be non-null.
            if (clientStatus.equals("TRADE_SUCCESS") && tradeStatus.equals("WAIT_BUYER_PAY")) {
                statusView.setText(StringRes.BUY_STATUS_MAP.get("STATUS_WAIT_SERVER_CHECK"));
            } else {
                // Otherwise the label is looked up in BUY_STATUS_MAP by the server's tradeStatus.
                statusView.setText(StringRes.BUY_STATUS_MAP.get(tradeStatus));
            }
        }
    }
}
