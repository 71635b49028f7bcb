package com.alrivel.rarering.register;

import android.text.TextUtils;

import com.avos.avoscloud.AVUser;

class PictureUploadCallback implements f.d.c_2<String> {
    final SetUserPrivateInfoActivity activity;

    PictureUploadCallback(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s) {
        com.c.a.e_2.c(s);
        // An empty result keeps the previous picture, yet the current user is saved either way.
        if(!TextUtils.isEmpty(s)){
            activity.publicUserInfo.setPicture(s);
        }
        AVUser.getCurrentUser().saveInBackground(new UserSaveCallback(this));
    }
}
