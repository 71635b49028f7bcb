/*
 * Shows another user's profile from a PublicUserInfo passed in the intent extras, with an AVUser
 * under a second key. onCreate reads the extras and looks up every view. bindData then fills them:
 * avatar, nickname, a capped age, a role badge sized to the age badge, gender colors, preference
 * tags and a VIP icon. It also wires the back and chat buttons.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.StringRes;
import com.alrivel.rarering.utils.VipUtils;

public class FriendDetailActivity extends SwipeBackActivity {

    /**
     * These are the extras keys. Callers must put an AVUser under USER_EXTRA and a PublicUserInfo
     * under PUBLIC_INFO_EXTRA, or the casts in onCreate fail.
     */
    public static final String USER_EXTRA = "KEY_USER";
    public static final String PUBLIC_INFO_EXTRA = "KEY_PUBLIC_INFO";
    ImageView backButton;
    TextView titleView;

    ImageView avatarView;
    TextView nickNameView;
    TextView ageView;
    ImageView genderIcon;
    LinearLayout ageLayout;
    TextView dsView;
    TextView smView;
    TextView bdView;
    TextView addressView;
    TextView roleView;
    Button chatButton;
    ImageView vipIcon;
    AVUser user;
    PublicUserInfo publicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras, only a log line is written and user and publicInfo stay null.
            com.orhanobut.logger.Logger.e("bundle is null？");
        } else {
            user = (AVUser) bundle.get(USER_EXTRA);
            publicInfo = (PublicUserInfo)  bundle.get(PUBLIC_INFO_EXTRA);
        }
        findViews();
        bindData();

    }

    private void bindData() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FriendDetailBackListener(this));
        titleView.setText(R.string.act_detail);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(publicInfo.getPicture(), avatarView, ImageDisplayUtil.getSimpleImageLoaderOptions());
        nickNameView.setText(publicInfo.getNickName());
        // Ages of 100 or more display as 99: age 25 shows "25岁", and age 130 shows "99岁".
        ageView.setText((publicInfo.getAge() >= 100 ? "99" : publicInfo.getAge()) + "岁");
        addressView.setText(publicInfo.getAddress());
        String role = publicInfo.getRole();
        // The role at index 2 of StringRes.role hides the badge entirely; any other role gets a
        // visible badge.
        if (role.equals(StringRes.role[2])) {
            roleView.setVisibility(View.GONE);
        } else {
            // measure(0, 0) passes UNSPECIFIED specs, so the age badge reports its content size
            // even though no layout pass has run yet in onCreate. The role badge is then given
            // that exact width and height to match it.
            ageLayout.measure(0, 0);
            int width = ageLayout.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = roleView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ageLayout.getMeasuredHeight();
            roleView.setLayoutParams(layoutParams);
            roleView.setText(role);
            if (role.equals("S")) {
                roleView.setBackgroundColor(0xFF0082E3);
            } else if (role.equals("M")) {
                roleView.setBackgroundColor(0xFFEF4665);
            } else {
                roleView.setBackgroundColor(0xFFEF4665);
                roleView.setText("未知");
            }
        }
        String gender = publicInfo.getGender();
        if (gender.equals("男")) {
            ageLayout.setBackgroundColor(0xFF1DA6EE);
            genderIcon.setImageResource(R.mipmap.ic_male);
        } else if (gender.equals("女")) {
            ageLayout.setBackgroundColor(0xFFFA92B9);
            genderIcon.setImageResource(R.mipmap.ic_female);
        } else {
            // For a gender that is neither value, the badge turns green and the icon is hidden.
            // The age text set above gets a prefix, so "25岁" becomes "CD25岁".
            ageLayout.setBackgroundColor(0xFF2CA45A);
            genderIcon.setVisibility(View.GONE);
            ageView.setText("CD" + ageView.getText().toString());
        }

        // All three tags start hidden, and each matching preference reveals one; unknown
        // preferences are ignored and duplicates have no further effect.
        dsView.setVisibility(View.GONE);
        smView.setVisibility(View.GONE);
        bdView.setVisibility(View.GONE);
        for (String preference : publicInfo.getPreferences()) {
            if (preference.equals("SM")) {
                smView.setVisibility(View.VISIBLE);
            } else if (preference.equals("DS")) {
                dsView.setVisibility(View.VISIBLE);
            } else if (preference.equals("BD")) {
                bdView.setVisibility(View.VISIBLE);
            }
        }
        chatButton.setOnClickListener(new StartConversationListener(this));
        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not it is
        // shown.
        vipIcon.setVisibility(View.INVISIBLE);
        if (VipUtils.isVipExceed(publicInfo)) {
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.header_ic_back);
        titleView = (TextView) findViewById(R.id.header_tv_title);
        avatarView = (ImageView) findViewById(R.id.user_info_sdv_head_icon);
        nickNameView = (TextView) findViewById(R.id.user_info_tv_nick_name);
        ageView = (TextView) findViewById(R.id.user_info_tv_old);
        genderIcon = (ImageView) findViewById(R.id.user_info_iv_gender);
        ageLayout = (LinearLayout) findViewById(R.id.user_info_ll_old);
        dsView = (TextView) findViewById(R.id.user_info_tv_ds);
        smView = (TextView) findViewById(R.id.user_info_tv_sm);
        bdView = (TextView) findViewById(R.id.user_info_tv_bd);
        addressView = (TextView) findViewById(R.id.user_info_tv_address);
        roleView = (TextView) findViewById(R.id.user_info_tv_role);
        chatButton = (Button) findViewById(R.id.user_info_btn_start_conversation);
        vipIcon = (ImageView) findViewById(R.id.user_info_iv_vip);
    }


}
