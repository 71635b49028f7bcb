/*
 * Tests tab 2's user list. openTab saves n public profiles, then the current user's own profile,
 * set to 北京, and opens main on tab 2. settle advances the main looper past the page load and the
 * 500 ms control lock. Rows are read by binding fresh view holders, while laidOut gives the
 * RecyclerView a real size for taps and scrolls. Loading is paged by 50, and filter tabs choose
 * the newest profiles or those in the user's city.
 */
package com.alrivel.rarering.makefriend;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.main_units.make_friend.UserDetailActivity;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: tab 2 lists users page by page through the filter tabs; a tap opens the user. */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendTest {

    /**
     * Set by openTab; every helper below reads this activity.
     */
    private MainActivity main;

    /** n profiles "user0".."user(n-1)", saved in that order; every third one lives in 北京, as the user. */
    private MainActivity openTab(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            PublicUserInfo info = new PublicUserInfo();
            info.setNickName("user" + i);
            info.setAddress(i % 3 == 0 ? "北京" : "上海");
            // The pause spaces the saves so each profile is later than the one before, keeping
            // order by save time equal to order by i.
            Thread.sleep(2);
            info.save();
        }
        // The user's own profile is saved after all others, so it is the newest and the last item
        // of the full list.
        AVUser me = TestData.userWithProfile("13800000001", "小明");
        PublicUserInfo mine = me.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
        mine.setAddress("北京");
        mine.save();
        Robolectric.buildActivity(ActivityRoute.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestData.idle();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        settle();
        return main;
    }

    /** Runs the page load and the controls' unlock 500 ms later. */
    private static void settle() {
        // 600 ms passes both the load and the 500 ms unlock, so the controls are enabled again
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void filter(int id) {
        // A disabled control means the previous action has not settled, so filtering now would be
        // ignored.
        assertTrue(main.findViewById(id).isEnabled());
        main.findViewById(id).performClick();
        settle();
    }

    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.make_friend_rv);
    }

    /** The nickname the list's row at position shows. */
    @SuppressWarnings("unchecked")
    private String name(int position) {
        RecyclerView.Adapter adapter = list().getAdapter();
        // Binding a new holder reads any position, even one not laid out on screen.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.user_item_tv_name)).getText().toString();
    }

    private RecyclerView laidOut() {
        RecyclerView rv = list();
        // Without a measured 480 by 800 size the list lays out no rows, so holders and scrolling
        // would find nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** Scrolls the list to its end, as a user's fling does. */
    private void scrollToEnd() {
        // The huge offset is clamped at the end of the list.
        laidOut().scrollBy(0, 1000000);
        settle();
    }

    @Test
    public void tabListsUsersAndTapOpensDetail() throws Exception {
        openTab(3);
        // Three saved profiles plus the user's own make 4 items.
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("user0", name(0));

        laidOut().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        PublicUserInfo shown = detail.getParcelableExtra(UserDetailActivity.KEY_PUBLIC_INFO);
        assertEquals("user1", shown.getNickName());
    }

    @Test
    public void pagesOf50ThenLoadMoreUntilTheEnd() throws Exception {
        // 59 profiles plus the user's own make 60; the first page holds 50.
        openTab(59);
        assertEquals(50, list().getAdapter().getItemCount());
        // scrolling to the end of the list asks for the next page: the 9 others and the user
        scrollToEnd();
        assertEquals(60, list().getAdapter().getItemCount());
        assertEquals("小明", name(59));
        scrollToEnd();
        // At the end no further page exists, so the count stays 60.
        assertEquals(60, list().getAdapter().getItemCount());
    }

    @Test
    public void filterTabsNarrowAndOrder() throws Exception {
        openTab(6);
        // Newest first: the user's own profile, then user5, the last saved.
        filter(R.id.make_friend_rb_new);
        assertEquals("小明", name(0));
        assertEquals("user5", name(1));

        // Nearby keeps 北京 only: user0, user3 and the user, 3 in all, with the others in save
        // order.
        filter(R.id.make_friend_rb_nearby);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("user0", name(0));
        assertEquals("user3", name(1));
    }
}
