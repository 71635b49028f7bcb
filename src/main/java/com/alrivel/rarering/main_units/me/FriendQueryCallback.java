/*
 * Handles the answer to the friend query. It clears the activity's publicUsers, walks each row
 * from follower to privacyUserInfo to publicUserInfo, and keeps each public info it reaches. Each
 * friend user is also stored in userMap under that info's id. FriendSelectListener later reads the
 * map to pass the user on.
 */
package com.alrivel.rarering.main_units.me;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

/**
 * Takes each friend ("follower" of a _Follower row) with its public info into the list, then shows
 * them all. Friends without a profile are left out.
 */
class FriendQueryCallback extends FindCallback<AVObject> {
    final FriendListActivity activity;

    FriendQueryCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVObject> list, AVException e) {
        // The progress is hidden before the error check, so it ends on failure as well as on
        // success.
        activity.showProgress(false, false, null);
        if (e != null) {
            Utils.toast(activity, ExceptionUtils.getExceptionType(e));
            return;
        }
        activity.publicUsers.clear();
        for (AVObject row : list) {
            // A null at any of the three steps drops that row.
            AVUser friend = (AVUser) row.getAVObject("follower");
            AVObject privacyInfo = friend == null ? null : friend.getAVObject("privacyUserInfo");
            PublicUserInfo info = privacyInfo == null ? null : (PublicUserInfo) privacyInfo.getAVObject("publicUserInfo");
            if (info != null) {
                activity.publicUsers.add(info);
                // Keyed by the public info id, because that id is all FriendSelectListener has
                // when an item is tapped.
                activity.userMap.put(info.getObjectId(), friend);
            }
        }
        activity.showAllFriends();
    }
}
