/*
 * Tests the Me tab and sharing. openMeTab logs a user in, lets ActivityRoute start the main
 * screen, and builds MainActivity from that intent. It then taps the fourth tab. opened() taps one
 * entry and returns the class name of the activity it started. The tests check the entries,
 * refreshing the nickname after a profile change, and the share panel's result.
 */
package com.alrivel.rarering.me;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.events.LoginSuccessEvent;
import com.alrivel.rarering.main_units.me.AboutUsActivity;
import com.alrivel.rarering.main_units.me.BuyListActivity;
import com.alrivel.rarering.main_units.me.FriendListActivity;
import com.alrivel.rarering.main_units.me.MyFavoriteActivity;
import com.alrivel.rarering.main_units.me.SettingActivity;
import com.alrivel.rarering.main_units.me.VipActivity;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 (the Me tab) and 25 (share). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private MainActivity openMeTab() throws Exception {
        TestData.userWithProfile("13800000001", "小明");
        // With a logged-in user, the route starts the main screen; its intent is popped and used
        // to build MainActivity.
        Robolectric.buildActivity(ActivityRoute.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestData.idle();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        TestData.idle();
        return main;
    }

    /**
     * Pops exactly one started intent, so each entry must start exactly one activity or later
     * checks shift.
     */
    private static String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsUserAndEntriesOpenTheirScreens() throws Exception {
        MainActivity main = openMeTab();
        TextView nick = (TextView) main.findViewById(R.id.me_tv_nick_name);
        assertEquals("小明", nick.getText().toString());
        assertEquals(SetUserPrivateInfoActivity.class.getName(), opened(main, R.id.me_ll_private_info));
        assertEquals(FriendListActivity.class.getName(), opened(main, R.id.me_ll_friends));
        assertEquals(BuyListActivity.class.getName(), opened(main, R.id.me_ll_buy));
        assertEquals(VipActivity.class.getName(), opened(main, R.id.me_ll_vip));
        assertEquals(MyFavoriteActivity.class.getName(), opened(main, R.id.me_ll_favorite));
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.me_ll_setting));
        assertEquals(AboutUsActivity.class.getName(), opened(main, R.id.me_ll_about));

        // an edited profile shows after the LoginSuccessEvent the save posts
        PrivateUserInfo privateInfo = (PrivateUserInfo) AVUser.getCurrentUser().getAVObject("privacyUserInfo");
        PublicUserInfo publicInfo = (PublicUserInfo) privateInfo.getAVObject("publicUserInfo");
        publicInfo.setNickName("小红");
        publicInfo.save();
        // Saving alone does not refresh the tab; the nickname changes only after this event is
        // handled.
        EventBus.getDefault().post(new LoginSuccessEvent());
        TestData.idle();
        assertEquals("小红", nick.getText().toString());
    }

    @Test
    public void sharePanelReportsSuccess() throws Exception {
        MainActivity main = openMeTab();
        main.findViewById(R.id.me_ll_share).performClick();
        // The share panel is an alert dialog; its first item is the share target chosen here.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestData.idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
