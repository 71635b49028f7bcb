/*
 * Finishes a deferred subscription. Once UserInfoHolder has loaded, it subscribes PushManager to
 * the channel named by the holder's public user info object id.
 */
package com.alrivel.rarering.service;

import com.alrivel.rarering.beans.UserInfoHolder;

class UserInfoLoadedCallback implements UserInfoHolder.getDataCallBack {

    final PushManager pushManager;
    final UserInfoHolder holder;
    UserInfoLoadedCallback(PushManager pushManager, UserInfoHolder holder) {
        this.pushManager = pushManager;
        this.holder = holder;
    }

    @Override
    public void callBack() {
        pushManager.subscribe(holder.getPublicUserInfo().getObjectId());
    }
}
