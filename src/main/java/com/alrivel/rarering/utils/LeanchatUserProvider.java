/*
 * getUserName follows the chain user, privacyUserInfo, publicUserInfo and returns null at the
 * first missing link, or when the last object is not a PublicUserInfo. fetchUser loads one id
 * through UserCacheUtils.fetchUsers and runs then whether or not the fetch worked.
 */
package com.alrivel.rarering.utils;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;

import java.util.Collections;
import java.util.List;

/**
 * Gives the chat library the nickname of a chat partner fetched into UserCacheUtils, and fetches a
 * partner not fetched yet.
 */
public class LeanchatUserProvider implements ThirdPartUserUtils.ThirdPartDataProvider {

    @Override
    public String getUserName(String userId) {
        AVUser user = UserCacheUtils.getCachedUser(userId);
        AVObject privateInfo = user == null ? null : user.getAVObject("privacyUserInfo");
        AVObject publicInfo = privateInfo == null ? null : privateInfo.getAVObject("publicUserInfo");
        // instanceof is false for null, so an uncached user yields null rather than an exception.
        return publicInfo instanceof PublicUserInfo ? ((PublicUserInfo) publicInfo).getNickName() : null;
    }

    @Override
    public void fetchUser(String userId, final Runnable then) {
        UserCacheUtils.fetchUsers(Collections.singletonList(userId), new UserCacheUtils.CacheUserCallback() {
            @Override
            public void done(List<AVUser> list, Exception e) {
                // The list and the error are ignored; then also runs on failure, when the name may
                // still be null.
                then.run();
            }
        });
    }
}
