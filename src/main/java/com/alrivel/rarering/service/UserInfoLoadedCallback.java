package com.alrivel.rarering.service;

import com.alrivel.rarering.beans.UserInfoHolder;

class UserInfoLoadedCallback implements UserInfoHolder.getDataCallBack {

    final PushManager outer;
    final UserInfoHolder holder;
    UserInfoLoadedCallback(PushManager outer, UserInfoHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void callBack() {
        outer.subscribe(holder.getPublicUserInfo().getObjectId());
    }
}
