/*
 * Drives the friend-request flow through real screens against the in-process server: a request is
 * stored, the receiver logs in, opens MainActivity and then the request list, and accepts or
 * rejects. Helpers from Msg log in, start screens from the next started intent and lay out list
 * rows. TestData.idle runs the queued main-looper callbacks between steps, so each check follows
 * an idle. The first test covers the badges, the follower pair and the greeting chat row; the
 * second covers paging by ten and the stored reject.
 */
package com.alrivel.rarering.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.main_units.msg.AddRequestInfoActivity;
import com.alrivel.rarering.main_units.msg.DealAddRequsetActivity;
import com.alrivel.rarering.service.PushManager;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 15: friend requests from the "new friends" row: accept (friends, greeting, chat row), paging, reject. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends Msg {

    @Test
    public void acceptInTheListMakesFriendsAndOpensAChatWithTheGreeting() throws Exception {
        AVUser hong = TestData.userWithProfile("13800000001", "小红");
        AVUser gang = TestData.userWithProfile("13800000003", "小刚");
        AVUser ming = TestData.userWithProfile("13800000002", "小明");
        // The callback is empty, so the idle below is what lets any work queued by sendRequest
        // finish before the receiver logs in.
        FriendRequestManager.getInstance().sendRequest(RuntimeEnvironment.getApplication(),
                info(ming), info(hong), "交个朋友", new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                    }
                });
        TestData.idle();
        // Opens ming's own chat client in this process, acting as his phone while hong is logged
        // in on this one.
        phone(ming);
        login("13800000001");
        MainActivity main = startMain().get();
        RecyclerView rooms = list(main, R.id.msg_rv);
        // Row 0 of the message list is the system-message row and row 1 the new-friends row, whose
        // dot shows the open requests, here 1.
        View newFriends = row(rooms, 1);
        assertEquals("1", text(newFriends, R.id.msg_item_dot));
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());

        // opening the list reads the requests: the badge stays cleared after going back
        newFriends.performClick();
        Intent open = next();
        // This first list screen goes through its whole lifecycle and is destroyed, so the checks
        // below show that merely opening it marks the requests read: the tab badge and the row dot
        // stay gone after it closes. A second screen from the same intent does the accept.
        Robolectric.buildActivity(DealAddRequsetActivity.class, open).setup().pause().stop().destroy();
        assertEquals(View.GONE, tabDot(main).getVisibility());
        assertEquals(View.GONE, row(rooms, 1).findViewById(R.id.msg_item_dot).getVisibility());
        DealAddRequsetActivity deal = Robolectric.buildActivity(DealAddRequsetActivity.class, open).setup().get();
        // Row 0 is ming's request, the only one stored.
        View request = row(list(deal, R.id.deal_add_request_rcv), 0);
        assertEquals("小明", text(request, R.id.deal_add_request_item_tv_nick_name));
        assertEquals("交个朋友", text(request, R.id.deal_add_request_item_tv_msg));
        request.findViewById(R.id.deal_add_request_item_btn_accept).performClick();
        TestData.idle();

        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        // The single stored request now carries status 1.
        assertEquals(1, AVQuery.getQuery(AddRequest.class).find().get(0).getStatus());
        List<AVObject> friends = new AVQuery<>("_Follower").find();
        assertEquals(2, friends.size());
        // Accepting writes two _Follower records that mirror each other: the user of the first is
        // the follower of the second.
        assertEquals(friends.get(0).getAVObject("user").getObjectId(), friends.get(1).getAVObject("follower").getObjectId());
        // The new chat with ming comes as row 2, after the two fixed rows, and its last message is
        // the default greeting string; it leaves the tab badge hidden.
        View chat = row(rooms, 2);
        assertEquals("小明", text(chat, R.id.msg_item_title));
        assertEquals(main.getString(R.string.defaut_message), text(chat, R.id.chat_item_last_msg));
        assertEquals(View.GONE, tabDot(main).getVisibility());

        // a new request raises the badge again
        request(gang, hong, "");
        // The channel is the object id of hong's public info; this push plus the saved request
        // bring the new-friends dot back to 1.
        PushManager.getInstance().sendPush(info(hong).getObjectId(), "小刚请求添加你为好友", main.getString(R.string.invitation_action));
        TestData.idle();
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        assertEquals("1", text(row(rooms, 1), R.id.msg_item_dot));
    }

    @Test
    public void requestsComeTenAPageAndARejectStoresStatus2() throws Exception {
        AVUser ming = TestData.userWithProfile("13800000002", "小明");
        AVUser hong = TestData.userWithProfile("13800000001", "小红");
        // Twelve requests, saved oldest first and numbered 0 to 11.
        for (int i = 0; i < 12; i++) {
            request(ming, hong, "请求" + i);
        }
        login("13800000001");
        // Opened without an intent, the screen loads the logged-in user's requests; after the idle
        // only the first page of ten is in the adapter.
        DealAddRequsetActivity deal = Robolectric.buildActivity(DealAddRequsetActivity.class).setup().get();
        TestData.idle();
        RecyclerView list = list(deal, R.id.deal_add_request_rcv);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end loads the next page, giving 12; the list is newest first, so
        // position 11 holds the oldest, 请求0.
        list.scrollBy(0, 100000);
        TestData.idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("请求0", text(row(list, 11), R.id.deal_add_request_item_tv_msg));

        // Row 0 is the newest request; its tap starts AddRequestInfoActivity, taken with next().
        row(list, 0).performClick();
        Intent info = next();
        AddRequestInfoActivity screen = Robolectric.buildActivity(AddRequestInfoActivity.class, info).setup().get();
        TestData.idle();
        assertEquals("小明", text(screen.getWindow().getDecorView(), R.id.add_request_info_sdv_nickname));
        screen.findViewById(R.id.add_request_info_btn_reject).performClick();
        TestData.idle();
        assertEquals("已拒绝!", ShadowToast.getTextOfLatestToast());
        // The newest by createdAt is the one shown at row 0, so this proves the reject was stored
        // on the clicked request; afterwards the accept button is hidden but keeps its space.
        AddRequest newest = AVQuery.getQuery(AddRequest.class).orderByDescending("createdAt").find().get(0);
        assertEquals("请求11", newest.getMessage());
        assertEquals(AddRequest.STATUS_REJECTED, newest.getStatus());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.add_request_info_btn_accept).getVisibility());
    }
}
