/*
 * Receives the uploaded picture result string and logs it. It stores the string as the picture
 * only when non-empty, then saves the current user in the background.
 */
package com.alrivel.rarering.register;

import android.text.TextUtils;

import com.avos.avoscloud.AVUser;

class PictureUploadCallback implements rx.functions.Action1<String> {
    final SetUserPrivateInfoActivity activity;

    PictureUploadCallback(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        com.orhanobut.logger.Logger.d(s);
        if(!TextUtils.isEmpty(s)){
            activity.publicUserInfo.setPicture(s);
        }
        // The save runs even when s is empty, keeping any earlier picture value; UserSaveCallback
        // finishes the flow.
        AVUser.getCurrentUser().saveInBackground(new UserSaveCallback(this));
    }
}
