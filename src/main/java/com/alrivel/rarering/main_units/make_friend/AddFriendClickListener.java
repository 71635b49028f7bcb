/*
 * Handles a tap on the add-friend control. It shows a spinner, then asks FriendRequestManager
 * whether the current user may send a request. The spinner is handed to AddFriendResultCallback,
 * which dismisses it when the answer arrives.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.app.ProgressDialog;
import android.view.View;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.Utils;

class AddFriendClickListener implements View.OnClickListener {
    final UserDetailActivity activity;

    AddFriendClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog progressDialog =
                Utils.showSpinnerDialog(activity, activity.getString(R.string.add_request_search_sended_count));
        FriendRequestManager.getInstance()
                .checkCanSendRequest(UserInfoHolder.getInstance().getPublicUserInfo(), activity, new AddFriendResultCallback(this, progressDialog));
    }
}
