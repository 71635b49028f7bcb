/*
 * Main screen: a ViewPager of four fragments kept in step with a CommonTabLayout, where each tab's
 * title and icons come from parallel arrays indexed by position. While the activity is resumed,
 * onResume switches off every chat and push notification option, and onPause restores them from
 * saved preferences. EventBus events about invitations, system messages and chats set three unread
 * flags and show or hide a dot on tab 1. A NotificationEvent may open a dialog whose listeners
 * reset dialogShowing.
 */
package com.alrivel.rarering;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.events.ChatBadgeEvent;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.events.NotificationEvent;
import com.alrivel.rarering.events.SystemBadgeEvent;
import com.alrivel.rarering.main_units.hot.FavoriteFragment;
import com.alrivel.rarering.main_units.make_friend.MakeFriendFragment;
import com.alrivel.rarering.main_units.me.MeFragment;
import com.alrivel.rarering.main_units.msg.MsgFragment;
import com.alrivel.rarering.service.PushManager;
import com.alrivel.rarering.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;
    CommonTabLayout tabLayout;
    /**
     * tabIcons, tabSelectedIcons and tabTitles share one index per tab and must keep the same
     * length and order as the fragments added in setupPages.
     */
    int[] tabIcons = {R.mipmap.tab_hot, R.mipmap.tab_msg, R.mipmap.tab_make_friend, R.mipmap.tab_me};
    int[] tabSelectedIcons = {R.mipmap.tab_hot_hover, R.mipmap.tab_msg_hover, R.mipmap.tab_make_friend_hover, R.mipmap.tab_me_hover};
    String[] tabTitles = {"热点", "消息", "牵线", "我"};
    ArrayList<Fragment> fragments = new ArrayList<>(4);
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(4);
    /**
     * hasUnreadChat, hasUnreadNotice and hasUnreadSystem together decide the dot on tab 1: it is
     * hidden only when the last of them turns false.
     */
    boolean hasUnreadMsg = false,
            dialogShowing = false,
            hasUnreadChat = false, hasUnreadNotice = false, hasUnreadSystem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UserInfoHolder.getInstance();

        // Views must be bound before setupViews, which uses viewPager and tabLayout.
        bindViews();
        setupViews();

        onTabsReady();

        de.greenrobot.event.EventBus.getDefault().register(MainActivity.this);

        //init push
        if (!((MainApplication) getApplication()).pushInitialized) {
            PushManager.getInstance().init(MainActivity.this);
            ((MainApplication) getApplication()).pushInitialized = true;
        }
    }

    private void applyNotificationSettings() {
        // Each setting is read from preferences with true as the default, so an unset option is
        // enabled once this activity is paused.
        NotificationUtils.setCanSendReciveMSGNotifycation(
                SharedPreferencesUtils.getCanNotifyUserConversationMsg(this, true)
        );
        NotificationUtils.setCanMSGShake(
                SharedPreferencesUtils.getCanNotifyUserConversationShake(this, true)
        );
        NotificationUtils.setCanMSGRingtone(
                SharedPreferencesUtils.getCanNotifyUserConversationRingtone(this, true)
        );

        NotificationUtils.setCanSendRecivePushNotifycation(
                SharedPreferencesUtils.getCanNotifyPushMsg(this, true)
        );
        NotificationUtils.setCanPushMessageShake(
                SharedPreferencesUtils.getCanNotifyPushShake(this, true)
        );
        NotificationUtils.setCanPushMessageRingtone(
                SharedPreferencesUtils.getCanNotifyPushRingtone(this, true)
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        applyNotificationSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All chat and push notification, shake and ringtone options are off while this screen is
        // in the foreground; onPause turns them back to the saved values.
        NotificationUtils.setCanSendReciveMSGNotifycation(false);
        NotificationUtils.setCanMSGShake(false);
        NotificationUtils.setCanMSGRingtone(false);

        NotificationUtils.setCanSendRecivePushNotifycation(false);
        NotificationUtils.setCanPushMessageShake(false);
        NotificationUtils.setCanPushMessageRingtone(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(NotificationEvent event) {
        // A dialog opens only while this activity tops the task and none is open. The dialog
        // buttons and cancelling it clear dialogShowing.
        if (getClass().getName().equals(getTopActivityName(MainActivity.this)) && !dialogShowing) {
            dialogShowing = true;

            String title = TextUtils.isEmpty(event.title) ? "通知" : event.title;
            // Unlike BaseActivity, an empty message falls back to a default prompt.
            String message = TextUtils.isEmpty(event.message) ? "收到了一个推送，是否前往查看?" : event.message;
            Intent intent = event.intent;

            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("前往查看", new MainOpenIntentOnClickListener(this, intent))
                    .setNegativeButton("别烦朕", new MainDismissOnClickListener(this))
                    .setOnCancelListener(new MainDismissOnClickListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Asks ActivityManager for a single running task and returns the class name of its top
     * activity, or null when the list itself is null.
     */
    public String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            return topActivity.getClassName();
        } else {
            return null;
        }
    }

    public void onEvent(InvitationEvent event) {
        // Example: with hasUnreadChat true, an event with hasUnread false clears hasUnreadNotice
        // but leaves the dot, since the chat flag still holds.
        if (event.hasUnread) {
            hasUnreadNotice = true;
            tabLayout.showDot(1);
        } else {
            if (!hasUnreadChat && !hasUnreadSystem) {
                tabLayout.hideMsg(1);
            }
            hasUnreadNotice = false;
        }
    }

    public void onEvent(SystemBadgeEvent event) {
        if (event.hasUnread) {
            tabLayout.showDot(1);
            hasUnreadSystem = true;
        } else {
            if (!hasUnreadChat && !hasUnreadNotice) {
                tabLayout.hideMsg(1);
            }
            hasUnreadSystem = false;
        }
    }

    public void onEvent(ChatBadgeEvent event) {
        if (event.hasUnread) {
            tabLayout.showDot(1);
            hasUnreadChat = true;
        } else {
            hasUnreadChat = false;
            if (!hasUnreadNotice && !hasUnreadSystem) {
                tabLayout.hideMsg(1);
            }
        }
    }

    public void onEvent(ImTypeMessageEvent event) {
        // A chat message marks the tab only when NotificationUtils.isShowNotification accepts its
        // conversation id; this handler never clears the flag.
        if (NotificationUtils.isShowNotification(event.conversation.getConversationId())) {
            tabLayout.showDot(1);
            hasUnreadChat = true;
        }
    }

    public void onTabsReady() {
    }

    private void setupViews() {
        setupPages();
        setupTabs();
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // One entity per title, each holding its index so it reads the matching entries of the
            // three arrays.
            tabEntities.add(new MainTabEntity(this, i));
        }

        tabLayout.setTabData(tabEntities);

        // Tab 0 matches the pager's initial page.
        tabLayout.setCurrentTab(0);

        // Tab clicks move the pager and page swipes move the tab, through the two listener
        // classes.
        tabLayout.setOnTabSelectListener(new MainTabSelectListener(this));
    }

    private void setupPages() {
        Fragment favoriteFragment = FavoriteFragment.newInstance();
        Fragment msgFragment = MsgFragment.newInstance();
        Fragment makeFriendFragment = MakeFriendFragment.newInstance();
        Fragment meFragment = MeFragment.newInstance();

        fragments.add(favoriteFragment);
        fragments.add(msgFragment);
        fragments.add(makeFriendFragment);
        fragments.add(meFragment);

        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        // With four pages, a limit of 3 keeps every other page alive, so all four fragments stay
        // created while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.main_vp);
        tabLayout = (CommonTabLayout) findViewById(R.id.main_tab);
    }

    /**
     * Serves the fragments list in order; its size, four, is the page count.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
