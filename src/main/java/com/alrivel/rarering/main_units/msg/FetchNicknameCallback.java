/*
 * Sets the conversation screen's title to a user's nickname once a user query returns, reading it
 * through the user's privacyUserInfo object and then its publicUserInfo.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.List;

class FetchNicknameCallback extends FindCallback<AVUser> {

    final ConversationActivity activity;

    FetchNicknameCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVUser> list, AVException e) {
        if (e == null) {
            // Only an exact single match sets the title; zero or several results are logged, and
            // query errors change nothing.
            if (list.size() == 1) {
                AVUser user = list.get(0);
                PublicUserInfo publicUserInfo = (PublicUserInfo) user.getAVObject("privacyUserInfo")
                        .getAVObject("publicUserInfo");
                activity.setTitleName(publicUserInfo.getNickName());
            } else {
                com.orhanobut.logger.Logger.e("list size is not 1?");
            }
        }
    }
}
