/*
 * Completes an add-friend request that had to wait for the current user's info. Once
 * UserInfoHolder has loaded it, the request is sent to the target user captured earlier.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;

class UserInfoReadyCallback implements UserInfoHolder.getDataCallBack {
    final AddFriendResultCallback parent;
    final PublicUserInfo info;

    UserInfoReadyCallback(AddFriendResultCallback parent, PublicUserInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void callBack() {
        parent.parent.activity.sendAddRequest(UserInfoHolder.getInstance().getPublicUserInfo(), info);
    }
}
