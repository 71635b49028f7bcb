/*
 * Robolectric tests of the VIP purchase flow, where buying creates an order but only a server-side
 * paid order grants membership. buyMonth seeds two offers, opens VipActivity, taps the first row,
 * waits for the payment toast, and reads back the one saved order. Each test sets PayTask's paid
 * flag to choose what the payment returns. The @After method resets that flag. isVip reads
 * membership from UserInfoHolder's cached public info through VipUtils.isVipExceed.
 */
package com.alrivel.rarering.makefriend;

import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.beans.VipInfo;
import com.alrivel.rarering.main_units.me.VipActivity;
import com.alrivel.rarering.utils.VipUtils;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20: buying VIP makes an order; only the server's paid order makes the user a VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Set by buyMonth so the paid test can reach this user's public info and edit it the way the
     * server would.
     */
    private AVUser me;

    @After
    public void unpaid() {
        // The paid flag is static and outlives a test, so without this reset a paid test would
        // make the next test's payment succeed.
        PayTask.setPaidForTest(false);
    }

    /** Opens the offers (a month and a year) and buys the first. */
    private OrderInfo buyMonth() throws Exception {
        // The offers are saved year first, yet row 0 is expected to be the month offer, so the
        // list's order does not simply follow save order.
        for (String[] offer : new String[][]{{"一年会员", "98", "365"}, {"一个月会员", "12", "30"}}) {
            VipInfo info = new VipInfo();
            info.put("subject", offer[0]);
            info.put("totalFee", offer[1]);
            info.put("days", Integer.parseInt(offer[2]));
            info.save();
        }
        me = TestData.userWithProfile("13800000001", "小明");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        TestData.idle();
        ListView offers = (ListView) vip.findViewById(R.id.vip_lv);
        assertEquals(2, offers.getAdapter().getCount());
        assertEquals("一个月会员 ￥12", offers.getAdapter().getItem(0));
        offers.performItemClick(null, 0, 0);
        // The tap starts payment in the background, and the toast is the only sign that the flow
        // has ended, so poll for it for up to 5 seconds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 5000);
        // Exactly one order must exist, so a single tap creates a single order.
        List<OrderInfo> orders = AVQuery.getQuery(OrderInfo.class).find();
        assertEquals(1, orders.size());
        assertEquals("一个月会员", orders.get(0).getSubject());
        assertEquals("12", orders.get(0).getTotalFee());
        return orders.get(0);
    }

    /**
     * Checks the condition every 50 ms and runs TestData.idle between checks so queued main-thread
     * work can progress. With 5000 ms that is about 100 checks. On timeout it returns quietly, so
     * callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            TestData.idle();
        }
    }

    private boolean isVip() throws Exception {
        PublicUserInfo mine = UserInfoHolder.getInstance().getPublicUserInfo();
        return VipUtils.isVipExceed(mine);
    }

    @Test
    public void unpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        OrderInfo order = buyMonth();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // With an unpaid answer, neither the client status nor the trade status moves past
        // WAIT_BUYER_PAY.
        assertEquals("WAIT_BUYER_PAY", order.getClientStatus());
        assertEquals("WAIT_BUYER_PAY", order.getTradeStatus());
        assertFalse(isVip());
    }

    @Test
    public void paidOrderPolledUntilTheServerConfirms() throws Exception {
        PayTask.setPaidForTest(true);
        OrderInfo order = buyMonth();
        assertEquals("支付成功，正在确认订单…", ShadowToast.getTextOfLatestToast());
        // The client status follows the payment answer alone, so membership stays off until the
        // server's trade status confirms it.
        assertEquals("TRADE_SUCCESS", order.getClientStatus());
        assertFalse(isVip());

        // the payment service's notice reaches the server: it marks the order and the membership
        PublicUserInfo mine = me.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
        // 30 × 86,400,000 = 2,592,000,000 ms exceeds the int maximum of 2,147,483,647, so the L
        // suffix keeps the product in long arithmetic.
        mine.put("vipDeadline", new Date(System.currentTimeMillis() + 30 * 86400000L));
        mine.save();
        order.put("tradeStatus", "TRADE_SUCCESS");
        order.save();
        // The activity keeps polling the order, so allow up to 12 seconds for it to notice the
        // server-side change.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "开通会员成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 12000);
        // Repeated because waitFor does not fail when it times out.
        assertEquals("开通会员成功", ShadowToast.getTextOfLatestToast());
        assertTrue(isVip());
    }
}
