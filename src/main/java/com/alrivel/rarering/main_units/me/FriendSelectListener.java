/*
 * Item click handler of the friend list. It starts FriendDetailActivity with two extras: the
 * friend's user, looked up in the activity's userMap by the public info's id, and the public info
 * itself. FriendQueryCallback fills that map.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;

import com.alrivel.rarering.adapter.FriendListAdapter;
import com.alrivel.rarering.beans.PublicUserInfo;

/**
 * Opens FriendDetailActivity with the tapped friend and its public info.
 */
class FriendSelectListener implements FriendListAdapter.FriendItemListener {
    final FriendListActivity activity;

    FriendSelectListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, PublicUserInfo user) {
        Intent intent = new Intent(activity, FriendDetailActivity.class);
        intent.putExtra(FriendDetailActivity.USER_EXTRA, activity.userMap.get(user.getObjectId()));
        intent.putExtra(FriendDetailActivity.PUBLIC_INFO_EXTRA, user);
        activity.startActivity(intent);
    }
}
