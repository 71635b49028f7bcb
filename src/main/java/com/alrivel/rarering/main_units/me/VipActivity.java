/*
 * Shows the offers fetched from the cloud, ordered by days, and starts a purchase when one is
 * tapped. A purchase runs in order: buy, which first waits for the profile if needed and saves a
 * WAIT_BUYER_PAY order, then pay, which calls the SDK and, on a paid answer, updates clientStatus
 * and passes the order id on.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alrivel.rarering.MainApplication;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.beans.VipInfo;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The VIP offers (VipInfo). Buying one saves an OrderInfo for the user and asks the billing SDK;
 * a paid answer marks the order TRADE_SUCCESS on the client side and polls the server, which alone
 * decides the membership (MainApplication.scheduleTimeout).
 */
public class VipActivity extends SwipeBackActivity {
    /**
     * Kept parallel to the adapter's rows: both are appended in the same loop order, so a list
     * position indexes the matching VipInfo.
     */
    final List<VipInfo> offers = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ImageView back = (ImageView) findViewById(R.id.header_ic_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.header_tv_title)).setText(R.string.vip_title);
        // The adapter starts empty; rows appear only once the query callback adds them, so no tap
        // can come before the offers exist.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.vip_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buy(offers.get(position));
            }
        });
        AVQuery<VipInfo> query = AVQuery.getQuery(VipInfo.class);
        // Offers are listed by their days field, smallest first.
        query.orderByAscending("days");
        query.findInBackground(new FindCallback<VipInfo>() {
            @Override
            public void done(List<VipInfo> list, AVException e) {
                // On a failed query the error text is shown and the list stays empty.
                if (e != null) {
                    Utils.toast(VipActivity.this, ExceptionUtils.getExceptionType(e));
                    return;
                }
                offers.addAll(list);
                for (VipInfo info : list) {
                    // Each row is the vip_item string formatted with the offer's subject and total
                    // fee.
                    adapter.add(getString(R.string.vip_item, info.getSubject(), info.getTotalFee()));
                }
            }
        });
    }

    /**
     * Needs the user's public profile. If UserInfoHolder has none yet, it loads the data and calls
     * buy again with the same offer from the callback, so the rest runs only with a profile.
     */
    void buy(final VipInfo offer) {
        final UserInfoHolder holder = UserInfoHolder.getInstance();
        if (holder.getPublicUserInfo() == null) {
            holder.getDatas(new UserInfoHolder.getDataCallBack() {
                @Override
                public void callBack() {
                    buy(offer);
                }
            });
            return;
        }
        PublicUserInfo user = holder.getPublicUserInfo();
        final OrderInfo order = new OrderInfo();
        // The id is the current millisecond count followed by the user's object id; for example,
        // time 123 and id abc give 123abc.
        final String orderId = System.currentTimeMillis() + user.getObjectId();
        order.put("orderId", orderId);
        order.put("subject", offer.getSubject());
        order.put("totalFee", offer.getTotalFee());
        order.put("publicUserInfo", user);
        // Both statuses start at WAIT_BUYER_PAY; afterwards only clientStatus is changed on this
        // side.
        order.put("clientStatus", "WAIT_BUYER_PAY");
        order.put("tradeStatus", "WAIT_BUYER_PAY");
        // The SDK is only called after this save succeeds, so every payment attempt has a stored
        // order under the same out_trade_no.
        order.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e != null) {
                    Utils.toast(VipActivity.this, ExceptionUtils.getExceptionType(e));
                    return;
                }
                // payInfo is key="value" pairs joined by &, for example
                // out_trade_no="123abc"&subject="..."&total_fee="...", with the fee inserted as
                // getTotalFee returns it.
                pay(order, "out_trade_no=\"" + orderId + "\"&subject=\"" + offer.getSubject()
                        + "\"&total_fee=\"" + offer.getTotalFee() + "\"");
            }
        });
    }

    /** The billing SDK blocks, so it runs off the main thread; its answer comes back on it. */
    void pay(final OrderInfo order, final String payInfo) {
        // fromCallable defers PayTask.pay until subscription. subscribeOn(io) keeps the blocking
        // call off the UI thread, and observeOn brings the answer back there for the toasts.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return new PayTask(VipActivity.this).pay(payInfo, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                // Only a result beginning with resultStatus={9000} counts as paid. Any other
                // answer shows vip_unpaid and leaves the order at WAIT_BUYER_PAY.
                if (!result.startsWith("resultStatus={9000}")) {
                    Utils.toast(VipActivity.this, getString(R.string.vip_unpaid));
                    return;
                }
                order.put("clientStatus", "TRADE_SUCCESS");
                // This save has no callback, and scheduleTimeout runs without waiting for it.
                order.saveInBackground();
                MainApplication.instance.scheduleTimeout(order.getString("orderId"));
                Utils.toast(VipActivity.this, getString(R.string.vip_paid_wait));
            }
        });
    }
}
