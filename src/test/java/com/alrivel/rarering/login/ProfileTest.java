/*
 * Exercises SetUserPrivateInfoActivity in both modes. A user without a profile reaches it through
 * ActivityRoute in new mode, while a user whose profile is already loaded into UserInfoHolder
 * opens it directly in edit mode. The test registers itself on the default EventBus to catch the
 * LoginSuccessEvent that the edit save posts. It reads back what was stored with a query that
 * includes both info objects.
 */
package com.alrivel.rarering.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.events.LoginSuccessEvent;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.alrivel.rarering.utils.StringRes;
import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import de.greenrobot.event.EventBus;

import static com.alrivel.rarering.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the profile screen, new (from the start) and edit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set by onEvent when the bus delivers the event; it stays null if no event arrived.
     */
    LoginSuccessEvent saved;

    /**
     * A public onEvent method with the event type as its parameter is the method this EventBus
     * looks for on register.
     */
    public void onEvent(LoginSuccessEvent event) {
        saved = event;
    }

    private SetUserPrivateInfoActivity newProfile() throws Exception {
        // The user is created and left logged in but has no profile, so the start screen routes to
        // the profile screen in new mode.
        TestData.user("13800000051", "secret1");
        open(ActivityRoute.class, null);
        SetUserPrivateInfoActivity profile = follow(SetUserPrivateInfoActivity.class);
        assertEquals(SetUserPrivateInfoActivity.MODE_NEW, profile.getMode());
        return profile;
    }

    /** Album pick: the picture chosen is handed back as a content URI. */
    private void pickHeadIcon(Activity profile) {
        click(profile, R.id.info_btn_select_head_icon);
        // The intent started for a result is taken from the shadow, so the test can answer it
        // itself.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 200 by 100 PNG is served for the URI, so the screen can decode the picture it
        // reads from the content resolver.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The result carries the URI as its data, the way a picker returns its choice.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static PublicUserInfo stored(String phone) throws Exception {
        // Queried fresh from the server by phone number, not from the objects the screen holds, so
        // the assertions see what was saved.
        AVUser user = AVUser.getQuery().include("privacyUserInfo.publicUserInfo")
                .whereEqualTo("mobilePhoneNumber", phone).find().get(0);
        return (PublicUserInfo) user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
    }

    @Test
    public void newProfileUploadsPictureSavesAndRoutes() throws Exception {
        SetUserPrivateInfoActivity profile = newProfile();
        pickHeadIcon(profile);
        type(profile, R.id.info_et_nickname, "Ann");
        type(profile, R.id.private_info_et_age, "25");
        click(profile, R.id.info_ll_address);
        // Picks item 2 of the province dialog. Both the address text and the saved address must
        // equal StringRes.provinces[2].
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(StringRes.provinces[2], ((TextView) profile.findViewById(R.id.info_tv_address)).getText().toString());
        click(profile, R.id.info_btn_compete);
        // Saving completes in the background, so the test waits until Screens.next returns a
        // started intent.
        Intent route = waitFor(Screens::next);
        assertEquals(ActivityRoute.class.getName(), route.getComponent().getClassName());

        PublicUserInfo stored = stored("13800000051");
        assertEquals("Ann", stored.getNickName());
        assertEquals(StringRes.provinces[2], stored.getAddress());
        // The stored picture is a URI whose path names an existing local file, which shows the
        // picked image was written out.
        assertTrue(new File(Uri.parse(stored.getPicture()).getPath()).isFile());
    }

    @Test
    public void editSavesAndClosesWithLoginSuccessEvent() throws Exception {
        AVUser user = TestData.userWithProfile("13800000052", "Ann");
        PublicUserInfo info = (PublicUserInfo) user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
        // A picture and an address are set so the edit form already passes those checks, and only
        // the nickname changes.
        info.setPicture("file:///a.png");
        info.setAddress("北京");
        user.save();
        // Loads the saved profile into the holder; the empty callback is enough because idle()
        // below lets the load finish before the screen opens.
        UserInfoHolder.getInstance().getDatas(new UserInfoHolder.getDataCallBack() {
            @Override
            public void callBack() {
            }
        });
        TestData.idle();
        // Registered only around the save, and unregistered before the final query.
        EventBus.getDefault().register(this);

        SetUserPrivateInfoActivity profile = open(SetUserPrivateInfoActivity.class, null);
        assertEquals(SetUserPrivateInfoActivity.MODE_EDIT, profile.getMode());
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.info_et_nickname)).getText().toString());
        type(profile, R.id.info_et_nickname, "Bob");
        click(profile, R.id.info_btn_compete);
        // Edit mode finishes the screen on save instead of routing on.
        assertTrue(profile.isFinishing());
        assertNotNull(saved);
        EventBus.getDefault().unregister(this);
        assertEquals("Bob", stored("13800000052").getNickName());
    }

    @Test
    public void newProfileValidatesAndBackLogsOut() throws Exception {
        SetUserPrivateInfoActivity profile = newProfile();
        // The checks run in a fixed order (picture, nickname, address, age), and each click shows
        // only the first failure, so the test satisfies them one at a time.
        click(profile, R.id.info_btn_compete);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        pickHeadIcon(profile);
        click(profile, R.id.info_btn_compete);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.info_et_nickname, "Ann");
        click(profile, R.id.info_btn_compete);
        assertEquals("常住地区不能为空", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.info_ll_address);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        click(profile, R.id.info_btn_compete);
        // Age is still empty, which counts as not an integer.
        assertEquals("年龄请输入整数", ShadowToast.getTextOfLatestToast());

        // Going back from the new-mode profile logs the user out and returns to login.
        click(profile, R.id.info_iv_back);
        follow(LoginActivity.class);
        assertNull(AVUser.getCurrentUser());
    }
}
