/*
 * Once the holder's user data has loaded, passes its public user info to SystemMsgActivity to
 * build that activity's list.
 */
package com.alrivel.rarering.main_units.msg;

import com.alrivel.rarering.beans.UserInfoHolder;

class HolderDataCallback implements UserInfoHolder.getDataCallBack {

    final SystemMsgActivity activity;
    final UserInfoHolder holder;

    HolderDataCallback(SystemMsgActivity activity,UserInfoHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void callBack() {
        SystemMsgActivity.setupList(activity, holder.getPublicUserInfo());
    }
}
