/*
 * Turns the result of an AddRequest query into the add-friend status text shown on
 * UserDetailActivity.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.friends.AddRequest;

import java.util.List;

class FriendRequestCallback extends FindCallback<AddRequest> {
    final UserDetailActivity activity;

    FriendRequestCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AddRequest> list, AVException e) {

        // the list is null when the query failed
        if (list != null) {
            // The first request that is open or accepted decides the text and ends the scan;
            // requests with other statuses are skipped.
            for (AddRequest ar : list) {
                int status = ar.getStatus();
                if (status == AddRequest.STATUS_OPEN) {
                    activity.setAddFriendStatus("等待接受");
                    return;
                } else if (status == AddRequest.STATUS_ACCEPTED) {
                    activity.setAddFriendStatus("已经是好友");
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, or when no request is open or accepted; the
        // empty string clears the status.
        activity.setAddFriendStatus("");
    }
}
