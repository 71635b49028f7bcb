/*
 * Runs once UserInfoHolder has loaded its data and hands the holder's public info to MeFragment
 * for display.
 */
package com.alrivel.rarering.main_units.me;

import com.alrivel.rarering.beans.UserInfoHolder;

class UserInfoLoadCallback implements UserInfoHolder.getDataCallBack {
    final MeFragment fragment;
    final UserInfoHolder holder;

    UserInfoLoadCallback(MeFragment meFragment, UserInfoHolder holder) {
        this.fragment = meFragment;
        this.holder = holder;
    }

    @Override
    public void callBack() {
        // Reads the info from the holder when the callback fires rather than receiving it as an
        // argument.
        MeFragment.showUserInfo(fragment, holder.getPublicUserInfo());
    }
}
