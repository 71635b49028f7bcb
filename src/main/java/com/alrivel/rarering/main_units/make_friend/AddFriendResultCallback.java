/*
 * Receives the answer to the can-send-request check started by AddFriendClickListener and decides
 * what the detail screen does next: send the request, report a refusal, or show the error.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.app.ProgressDialog;

import com.avos.avoscloud.AVException;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

class AddFriendResultCallback implements FriendRequestManager.AddRequestCallback {
    final AddFriendClickListener parent;
    final ProgressDialog dialog;

    AddFriendResultCallback(AddFriendClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean allowed, AVException e) {
        // The spinner is dismissed first, before any branch, so it closes on errors as well as on
        // results.
        dialog.dismiss();
        if (e == null) {
            if (allowed) {
                final PublicUserInfo friend = parent.activity.targetUserInfo;
                PublicUserInfo user = UserInfoHolder.getInstance().getPublicUserInfo();
                // If the current user's info has not loaded yet, it is fetched first and
                // UserInfoReadyCallback sends the request to the captured target once it arrives.
                if (user == null) {
                    UserInfoHolder.getInstance().getDatas(new UserInfoReadyCallback(this, friend));
                } else {
                    parent.activity.sendAddRequest(user, friend);
                }
            } else {
                parent.activity.onAddRequestRejected();
            }
        } else {
            e.printStackTrace();
            // The toast shows the text that ExceptionUtils gives for this exception.
            Utils.toast(parent.activity, ExceptionUtils.getExceptionType(e));
        }

    }
}
