/*
 * Checks that the purchase list shows only the current user's orders that the client has paid for,
 * newest first. It shows 20 at first and the rest after scrolling to the end. The order helper
 * saves an OrderInfo with a fixed fee and the given owner and statuses. The test seeds a mix that
 * the list must filter, then lays the RecyclerView out so that rows exist to read.
 */
package com.alrivel.rarering.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.main_units.me.BuyListActivity;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 19: the user's paid orders, newest first, 20 a page, then the rest on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class BuyListTest {

    /**
     * Every order gets the same fee, "30"; only the owner, subject and the two statuses vary
     * between calls.
     */
    private static void order(AVObject publicInfo, String subject, String clientStatus, String tradeStatus) throws Exception {
        OrderInfo order = new OrderInfo();
        order.put("publicUserInfo", publicInfo);
        order.put("subject", subject);
        order.put("totalFee", "30");
        order.put("clientStatus", clientStatus);
        order.put("tradeStatus", tradeStatus);
        order.save();
    }

    @Test
    public void paidOrdersPagedNewestFirst() throws Exception {
        AVUser other = TestData.userWithProfile("13800000002", "别人");
        AVObject otherInfo = other.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
        AVUser me = TestData.userWithProfile("13800000001", "小明");
        AVObject myInfo = me.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
        // The seed data is 24 fully paid orders, one paid by the client but unconfirmed, one
        // unpaid, and one belonging to another user. Only the first 25 count.
        for (int i = 1; i <= 24; i++) {
            order(myInfo, "VIP " + i, "TRADE_SUCCESS", "TRADE_SUCCESS");
        }
        order(myInfo, "VIP 25", "TRADE_SUCCESS", "WAIT_BUYER_PAY");
        order(myInfo, "unpaid", "WAIT_BUYER_PAY", "WAIT_BUYER_PAY");
        order(otherInfo, "theirs", "TRADE_SUCCESS", "TRADE_SUCCESS");

        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        TestData.idle();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.buy_list_rcv);
        // A RecyclerView creates no child views until it is measured and laid out, which
        // Robolectric does not do on its own.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // The first page holds 20 of the 25 matching orders.
        assertEquals(20, rv.getAdapter().getItemCount());
        View top = rv.getChildAt(0);
        // "VIP 25" was saved last, so it sits on top in newest-first order.
        assertEquals("VIP 25", ((TextView) top.findViewById(R.id.buy_list_item_subject)).getText().toString());
        // A client status of paid with a trade status still waiting shows the waiting-for-server
        // label.
        assertEquals("等待服务器确认", ((TextView) top.findViewById(R.id.buy_list_item_status)).getText().toString());
        // When both statuses are TRADE_SUCCESS, the row shows plain success.
        assertEquals("支付成功", ((TextView) rv.getChildAt(1).findViewById(R.id.buy_list_item_status)).getText().toString());

        // Scrolling far past the end triggers loading the next page: 20 + 5 = 25 rows.
        rv.scrollBy(0, 100000);
        TestData.idle();
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
