/*
 * Polls the OrderInfo table for one order on each timer tick. When the stored tradeStatus reports
 * payment, it posts the application's main task and then cancels the subscription kept for that
 * orderId. If the query finds no match, finds duplicates or fails, the result is only logged and
 * the next tick tries again.
 */
package com.alrivel.rarering;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;

import java.util.List;

class OrderStatusChecker implements rx.functions.Action1<rx.schedulers.TimeInterval<Long>> {
    final MainApplication application;
    final String orderId;

    OrderStatusChecker(MainApplication application, String orderId) {
        this.application = application;
        this.orderId = orderId;
    }

    @Override
    public void call(rx.schedulers.TimeInterval<Long> tGObserver) {

        AVQuery<AVObject> avQuery = new AVQuery<>("OrderInfo");
        avQuery.whereEqualTo("orderId", orderId);


        try {
            @SuppressWarnings("unchecked")
            List<AVObject> list = (List<AVObject>) avQuery.find();
            if (list.size() == 1) {
                AVObject item = list.get(0);
                String tradeStatus = item.getString("tradeStatus");
                // TextUtils.isEmpty covers both null and empty statuses. Only TRADE_SUCCESS or
                // TRADE_FINISHED count as paid.
                if (!TextUtils.isEmpty(tradeStatus)
                        && (tradeStatus.equals("TRADE_SUCCESS")
                        || tradeStatus.equals("TRADE_FINISHED"))) {
                    com.orhanobut.logger.Logger.d("检测服务器支付状态为成功", new Object[0]);
                    application.postMainTask();
                    application.cancelSubscription(orderId);
                }
            } else {
                com.orhanobut.logger.Logger.d("list size is not 1?", new Object[0]);
            }
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

}
