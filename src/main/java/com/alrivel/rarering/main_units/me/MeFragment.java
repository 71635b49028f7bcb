/*
 * Builds the "me" tab: the header, the avatar and nickname, and one row for each of the user's
 * screens. Each row opens its activity through OpenScreenListener, except the private info and
 * share rows, which have their own listeners. The user info is loaded each time the view is
 * created and again whenever a LoginSuccessEvent arrives, and callbacks in this package pass the
 * result to showUserInfo. The fragment stays registered on the event bus from onCreate to
 * onDestroy, longer than its views live, so both paths check that the views exist.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.events.LoginSuccessEvent;
import com.alrivel.rarering.utils.ImageDisplayUtil;

/**
 * Tab 3: the user's avatar and nickname, and the entries to the user's own screens.
 */
public class MeFragment extends Fragment {

    ImageView avatarView;
    TextView nickNameView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive before onCreateView or after
        // the view is gone.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ((TextView) view.findViewById(R.id.header_tv_title)).setText(R.string.me_title);
        avatarView = (ImageView) view.findViewById(R.id.me_iv_head_icon);
        nickNameView = (TextView) view.findViewById(R.id.me_tv_nick_name);
        view.findViewById(R.id.me_ll_private_info).setOnClickListener(new PrivateInfoClickListener(this));
        view.findViewById(R.id.me_ll_friends).setOnClickListener(new OpenScreenListener(FriendListActivity.class));
        view.findViewById(R.id.me_ll_buy).setOnClickListener(new OpenScreenListener(BuyListActivity.class));
        view.findViewById(R.id.me_ll_vip).setOnClickListener(new OpenScreenListener(VipActivity.class));
        view.findViewById(R.id.me_ll_favorite).setOnClickListener(new OpenScreenListener(MyFavoriteActivity.class));
        view.findViewById(R.id.me_ll_setting).setOnClickListener(new OpenScreenListener(SettingActivity.class));
        view.findViewById(R.id.me_ll_about).setOnClickListener(new OpenScreenListener(AboutUsActivity.class));
        view.findViewById(R.id.me_ll_share).setOnClickListener(new ShareClickListener(this));
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        UserInfoHolder holder = UserInfoHolder.getInstance();
        holder.getDatas(new UserInfoLoadCallback(this, holder));
    }

    /** The profile was saved (or a user signed in): show it again. */
    public void onEventMainThread(LoginSuccessEvent event) {
        // avatarView is set only in onCreateView; before that there is nothing to fill, and
        // onCreateView loads the info anyway.
        if (avatarView != null) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for the callbacks of this package.
     */
    static void showUserInfo(MeFragment fragment, PublicUserInfo info) {
        // A null info, or a fragment with no views yet, is ignored, e.g. a load that ends before
        // onCreateView.
        if (info == null || fragment.avatarView == null) {
            return;
        }
        fragment.nickNameView.setText(info.getNickName());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.getPicture(),
                fragment.avatarView, ImageDisplayUtil.getSimpleImageLoaderOptions());
    }

    /** Opens one of the user's screens. */
    class OpenScreenListener implements View.OnClickListener {
        final Class<?> screen;

        OpenScreenListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // An inner class, so getContext and startActivity are those of the enclosing fragment.
            startActivity(new Intent(getContext(), screen));
        }
    }
}
