/*
 * Opens UserDetailActivity with a target PublicUserInfo passed as a parcelable extra and reads the
 * friend status text. The tests check three things: a sent request that the target then finds
 * after logging in, a saved accepted request shown as friends, and the daily send limit. Past that
 * limit a non-VIP is offered VipActivity, and after a server-set VIP deadline is reloaded through
 * UserInfoHolder the request goes through. Each userWithProfile call is followed by the one whose
 * user must be current.
 */
package com.alrivel.rarering.makefriend;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.main_units.make_friend.UserDetailActivity;
import com.alrivel.rarering.main_units.me.VipActivity;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: a user's detail, the friend status and the friend request with its send limit. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    private static PublicUserInfo profile(AVUser user) {
        // The public profile is reached from the user through privacyUserInfo.
        return user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
    }

    private static UserDetailActivity open(PublicUserInfo target) {
        // The detail screen receives the whole profile as a parcelable and does not look it up by
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra(UserDetailActivity.KEY_PUBLIC_INFO, target);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TestData.idle();
        return detail;
    }

    private static String status(UserDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.user_info_tv_friend_status)).getText().toString();
    }

    private static void addFriend(UserDetailActivity detail) {
        detail.findViewById(R.id.user_info_btn_add_friend).performClick();
        TestData.idle();
    }

    @Test
    public void requestSentThenTheOtherUserFindsIt() throws Exception {
        PublicUserInfo lily = profile(TestData.userWithProfile("13800000002", "Lily"));
        // Created second, so 小明 is the current user and the sender.
        TestData.userWithProfile("13800000001", "小明");
        UserDetailActivity detail = open(lily);
        assertEquals("Lily", ((TextView) detail.findViewById(R.id.user_info_tv_nick_name)).getText().toString());
        // Empty status means no request exists either way.
        assertEquals("", status(detail));

        addFriend(detail);
        assertEquals("等待接受", status(detail));
        // After sending, the status reads "等待接受" and a dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Logging in as Lily with password "secret1" makes her current; the idle completes the
        // background login, so the callback is empty.
        AVUser.logInInBackground("13800000002", "secret1", new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
            }
        });
        TestData.idle();
        final List<AddRequest> found = new ArrayList<>();
        // The callback fills a final list that the test reads after idling.
        FriendRequestManager.getInstance().queryRequests(0, 10, new FindCallback<AddRequest>() {
            @Override
            public void done(List<AddRequest> list, AVException e) {
                found.addAll(list);
            }
        });
        TestData.idle();
        assertEquals(1, found.size());
        // The default message greets with the sender's nickname, and the request is still open.
        assertEquals("你好，我是小明", found.get(0).getMessage());
        assertEquals(AddRequest.STATUS_OPEN, found.get(0).getStatus());

        detail.findViewById(R.id.header_ic_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void acceptedRequestShowsFriends() throws Exception {
        PublicUserInfo lily = profile(TestData.userWithProfile("13800000002", "Lily"));
        // The request is saved directly as accepted, so no sending screen is involved.
        AddRequest request = new AddRequest();
        request.put("fromPublicInfo", lily);
        request.put("toPublicInfo", profile(TestData.userWithProfile("13800000001", "小明")));
        request.put("status", AddRequest.STATUS_ACCEPTED);
        request.save();
        assertEquals("已经是好友", status(open(lily)));
    }

    @Test
    public void nonVipRefusedPastTheDailyLimitVipPasses() throws Exception {
        PublicUserInfo lily = profile(TestData.userWithProfile("13800000002", "Lily"));
        AVUser me = TestData.userWithProfile("13800000001", "小明");
        // Filling the daily limit to distinct new users. Each userWithProfile call may change the
        // current user, so 小明 logs in again below.
        for (int i = 0; i < FriendRequestManager.DAILY_REQUEST_LIMIT; i++) {
            AddRequest sent = new AddRequest();
            sent.put("fromPublicInfo", profile(me));
            sent.put("toPublicInfo", profile(TestData.userWithProfile("1390000000" + i, "u" + i)));
            sent.save();
        }
        AVUser.logInInBackground("13800000001", "secret1", new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
            }
        });
        TestData.idle();
        UserDetailActivity detail = open(lily);
        addFriend(detail);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The status stays empty because the request was refused, not sent.
        assertEquals("", status(detail));
        // Confirming the offer closes it and starts VipActivity.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertFalse(offer.isShowing());
        assertEquals(VipActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the server made the user VIP (the server's own write, as after a paid order)
        PublicUserInfo mine = profile(me);
        // A deadline 86400000 ms, that is one day, ahead makes the user VIP.
        mine.put("vipDeadline", new Date(System.currentTimeMillis() + 86400000L));
        mine.save();
        // UserInfoHolder fetches the profile again so the detail screen's next check sees the
        // deadline; idling completes the fetch.
        UserInfoHolder.getInstance().getDatas(new UserInfoHolder.getDataCallBack() {
            @Override
            public void callBack() {
            }
        });
        TestData.idle();
        addFriend(detail);
        // As a VIP the same request now goes through past the limit.
        assertEquals("等待接受", status(detail));
    }
}
