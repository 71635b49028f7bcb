/*
 * Keeps one process-wide cache of the signed-in user's private and public profile, filled by
 * getDatas and tied to the user id it was loaded for. The getters check that id against
 * AVUser.getCurrentUser() on every call, so stale objects are hidden without any explicit
 * clearing.
 */
package com.alrivel.rarering.beans;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.GetCallback;

/**
 * The signed-in user's profile objects, loaded from the server. They count only while the same
 * user is signed in; after a logout or a switch of account the getters answer null.
 */
public class UserInfoHolder {
    private static UserInfoHolder instance;
    /**
     * Null until the first successful load, so both getters answer null before it.
     */
    private String userId;
    private PrivateUserInfo privateUserInfo;
    private PublicUserInfo publicUserInfo;

    public static synchronized UserInfoHolder getInstance() {
        if (instance == null) {
            instance = new UserInfoHolder();
        }
        return instance;
    }

    private boolean isCurrent() {
        AVUser user = AVUser.getCurrentUser();
        // Object ids are compared by value; a signed-in user without an id counts as not current.
        return user != null && user.getObjectId() != null && user.getObjectId().equals(userId);
    }

    public PrivateUserInfo getPrivateUserInfo() {
        return isCurrent() ? privateUserInfo : null;
    }

    public PublicUserInfo getPublicUserInfo() {
        return isCurrent() ? publicUserInfo : null;
    }

    /**
     * Loads the current user with "privacyUserInfo" and its "publicUserInfo", then calls back. A
     * failed load or a user without a profile only logs and does not call back.
     */
    public void getDatas(final getDataCallBack callBack) {
        final AVUser current = AVUser.getCurrentUser();
        if (current == null) {
            return;
        }
        AVQuery<AVUser> query = AVUser.getQuery();
        query.include("privacyUserInfo");
        // The nested include fills the profile pointer inside the private info, so both objects
        // arrive in one request.
        query.include("privacyUserInfo.publicUserInfo");
        query.getInBackground(current.getObjectId(), new GetCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                PrivateUserInfo info = user == null ? null : (PrivateUserInfo) user.getAVObject("privacyUserInfo");
                if (e != null || info == null || info.getAVObject("publicUserInfo") == null) {
                    com.orhanobut.logger.Logger.e("user info not loaded: " + e);
                    return;
                }
                // The id comes from the user captured at call time, so if the account switches
                // during the request the data is stored under the requesting user and isCurrent
                // then hides it.
                userId = current.getObjectId();
                privateUserInfo = info;
                publicUserInfo = (PublicUserInfo) info.getAVObject("publicUserInfo");
                callBack.callBack();
            }
        });
    }

    public interface getDataCallBack {
        void callBack();
    }
}
