package com.alrivel.rarering.utils;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;

/**
 * Gives the chat library the nickname of a chat partner already fetched into UserCacheUtils.
 */
public class LeanchatUserProvider implements ThirdPartUserUtils.ThirdPartDataProvider {

    @Override
    public String getUserName(String userId) {
        AVUser user = UserCacheUtils.getCachedUser(userId);
        AVObject privateInfo = user == null ? null : user.getAVObject("privacyUserInfo");
        AVObject publicInfo = privateInfo == null ? null : privateInfo.getAVObject("publicUserInfo");
        return publicInfo instanceof PublicUserInfo ? ((PublicUserInfo) publicInfo).getNickName() : null;
    }
}
