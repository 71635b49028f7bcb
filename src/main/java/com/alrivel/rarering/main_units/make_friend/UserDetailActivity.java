/*
 * Shows a user's profile from the PublicUserInfo passed as a parcelable extra, then works out the
 * friend status between that user and the current one. The current user's info comes from the
 * UserInfoHolder singleton. If it is not loaded yet, UserInfoLoadedCallback is given the holder so
 * it can continue once the load is done. checkFriendStatus finds the AddRequest rows between the
 * two profiles and hands them to FriendRequestCallback. sendAddRequest sends a request and reports
 * how it went, and onAddRequestRejected offers the VIP screen instead.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.Utils;
import com.alrivel.rarering.utils.VipUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.SaveCallback;

import java.util.Arrays;
import java.util.List;

/**
 * A user's profile (KEY_PUBLIC_INFO), the friend status between the current user and that user,
 * and "add friend".
 */
public class UserDetailActivity extends SwipeBackActivity {
    public static final String KEY_PUBLIC_INFO = "KEY_PUBLIC_INFO";
    /**
     * Read once in onCreate; the extra has to be present, because every view fill below uses it.
     */
    PublicUserInfo targetUserInfo;
    /**
     * Kept in a field so the status text can change after the asynchronous checks finish.
     */
    TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        targetUserInfo = getIntent().getParcelableExtra(KEY_PUBLIC_INFO);
        ImageView back = (ImageView) findViewById(R.id.header_ic_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new CloseActivityClickListener(this));
        ((TextView) findViewById(R.id.header_tv_title)).setText(targetUserInfo.getNickName());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(targetUserInfo.getPicture(),
                (ImageView) findViewById(R.id.user_info_sdv_head_icon), ImageDisplayUtil.getSimpleImageLoaderOptions());
        ((TextView) findViewById(R.id.user_info_tv_nick_name)).setText(targetUserInfo.getNickName());
        findViewById(R.id.user_info_iv_vip).setVisibility(VipUtils.isVipExceed(targetUserInfo) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.user_info_tv_old)).setText((targetUserInfo.getAge() >= 100 ? 99 : targetUserInfo.getAge()) + "岁");
        String gender = targetUserInfo.getGender();
        ImageView genderIcon = (ImageView) findViewById(R.id.user_info_iv_gender);
        // Any value other than the female one gets the male icon, but the icon is shown only for
        // the two known values, so an empty or other value hides it.
        genderIcon.setImageResource(gender.equals("女") ? R.mipmap.ic_female : R.mipmap.ic_male);
        genderIcon.setVisibility(gender.equals("男") || gender.equals("女") ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.user_info_tv_role)).setText(targetUserInfo.getRole());
        ((TextView) findViewById(R.id.user_info_tv_address)).setText(targetUserInfo.getAddress());
        statusView = (TextView) findViewById(R.id.user_info_tv_friend_status);
        findViewById(R.id.user_info_btn_add_friend).setOnClickListener(new AddFriendClickListener(this));

        // The friend status check needs the current user's profile id, so without loaded info it
        // waits for getDatas.
        UserInfoHolder holder = UserInfoHolder.getInstance();
        if (holder.getPublicUserInfo() == null) {
            holder.getDatas(new UserInfoLoadedCallback(this, holder));
        } else {
            checkFriendStatus(holder.getPublicUserInfo().getObjectId());
        }
    }

    /** Requests between the current user (this profile id) and the shown user, either way. */
    void checkFriendStatus(String publicInfoId) {
        List<String> both = Arrays.asList(publicInfoId, targetUserInfo.getObjectId());
        AVQuery<AddRequest> query = AVQuery.getQuery(AddRequest.class);
        query.whereContainedIn("fromPublicInfo", both);
        query.whereContainedIn("toPublicInfo", both);
        query.findInBackground(new FriendRequestCallback(this));
    }

    void setAddFriendStatus(String status) {
        statusView.setText(status);
    }

    void sendAddRequest(PublicUserInfo user, PublicUserInfo friend) {
        // The request text is a format resource filled with the sender's nickname.
        String message = getString(R.string.user_detail_request_message, user.getNickName());
        FriendRequestManager.getInstance().sendRequest(this, user, friend, message, new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // On success the status text shows the pending state at once, without a new
                    // status query, and a dialog confirms the send.
                    setAddFriendStatus("等待接受");
                    new AlertDialog.Builder(UserDetailActivity.this)
                            .setMessage(R.string.user_detail_request_sent)
                            .setPositiveButton(android.R.string.ok, new DismissDialogListener(UserDetailActivity.this))
                            .show();
                } else {
                    // On failure only a toast is shown, and the status text keeps its previous
                    // value.
                    Utils.toast(UserDetailActivity.this, ExceptionUtils.getExceptionType(e));
                }
            }
        });
    }

    /** Past the daily send limit without VIP: offer the VIP screen. */
    void onAddRequestRejected() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.user_detail_limit_title)
                .setMessage(R.string.user_detail_limit_msg)
                .setPositiveButton(R.string.user_detail_open_vip, new OpenVipDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                .show();
    }
}
