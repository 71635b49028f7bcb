/*
 * Runs once UserInfoHolder has loaded the current user's data, then asks UserDetailActivity to
 * check friend status using that user's object id.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.alrivel.rarering.beans.UserInfoHolder;

class UserInfoLoadedCallback implements UserInfoHolder.getDataCallBack {
    final UserDetailActivity activity;
    final UserInfoHolder holder;

    UserInfoLoadedCallback(UserDetailActivity activity, UserInfoHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void callBack() {
        activity.checkFriendStatus(holder.getPublicUserInfo().getObjectId());
    }
}
