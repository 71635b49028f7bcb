/*
 * Completes the user save started by PictureUploadCallback. On success it either opens
 * ActivityRoute or posts a LoginSuccessEvent, and finishes the activity. On failure it shows the
 * error, then deletes the activity's privateUserInfo and publicUserInfo objects in the background.
 */
package com.alrivel.rarering.register;

import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.events.LoginSuccessEvent;
import com.alrivel.rarering.utils.ExceptionUtils;

class UserSaveCallback extends SaveCallback {
    final PictureUploadCallback owner;

    UserSaveCallback(PictureUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void done(AVException e) {
        if(e==null){
            com.orhanobut.logger.Logger.d("保存信息成功");
            // MODE_NEW opens ActivityRoute; any other mode posts LoginSuccessEvent instead. Both
            // paths finish the activity.
            if(owner.activity.mode.equals(SetUserPrivateInfoActivity.MODE_NEW)){
                Intent intent = new Intent(owner.activity, ActivityRoute.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            }else{
                final LoginSuccessEvent event = new LoginSuccessEvent();
                de.greenrobot.event.EventBus.getDefault().post(event);
                owner.activity.finish();
            }
        }else{
            owner.activity.showToast(ExceptionUtils.getExceptionType(e));
            e.printStackTrace();
            // Both deletions are started without waiting for or checking their results.
            owner.activity.privateUserInfo.deleteInBackground();
            owner.activity.publicUserInfo.deleteInBackground();
        }
        // Runs on both paths, even after finish() has been called, so the loading indicator is
        // always hidden.
        owner.activity.showLoading(false,false, "");
    }
}
