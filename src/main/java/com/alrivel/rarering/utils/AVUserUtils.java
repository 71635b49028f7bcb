/*
 * Keeps one process-wide instance, made lazily, whose only state is the cached unread count of
 * system messages. The static builders filter SystemMessage by a profile and _Follower by the
 * logged-in user. getSystemMessageUnreadCount runs the first with a createdAt cut-off and stores
 * the count in the instance before passing it on.
 */
package com.alrivel.rarering.utils;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;

import java.util.Date;

/**
 * Queries about the current user: system messages ("SystemMessage" rows with a "publicUserInfo"
 * target and a "message" template) and friends ("_Follower" rows: "user" and "follower").
 */
public class AVUserUtils {
    private static AVUserUtils sInstance;
    /** Unread system messages; -1 while not known. */
    private int systemMSGUnReadCount = -1;

    /**
     * Synchronized, so two threads on first use cannot create two instances.
     */
    public static synchronized AVUserUtils getsInstance() {
        if (sInstance == null) {
            sInstance = new AVUserUtils();
        }
        return sInstance;
    }

    public int getSystemMSGUnReadCount() {
        return systemMSGUnReadCount;
    }

    public void setSystemMSGUnReadCount(int count) {
        systemMSGUnReadCount = count;
    }

    public static AVQuery<AVObject> getSystemMessageQuery(PublicUserInfo publicUserInfo) {
        AVQuery<AVObject> query = new AVQuery<>("SystemMessage");
        query.whereEqualTo("publicUserInfo", publicUserInfo);
        return query;
    }

    /** Counts the user's system messages newer than since and keeps the count as unread. */
    public static void getSystemMessageUnreadCount(PublicUserInfo publicUserInfo, Date since, final CountCallback callback) {
        AVQuery<AVObject> query = getSystemMessageQuery(publicUserInfo);
        // Strictly greater: a message created exactly at since is not counted.
        query.whereGreaterThan("createdAt", since);
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                // On error the stored count keeps its previous value, -1 if it was never set.
                if (e == null) {
                    getsInstance().setSystemMSGUnReadCount(count);
                }
                // The callback is called in every case, with count and e as the SDK gave them.
                callback.done(count, e);
            }
        });
    }

    public static AVQuery<AVObject> getFriendQuery() {
        AVQuery<AVObject> query = new AVQuery<>("_Follower");
        // The current user is read when the query is built, not when it runs.
        query.whereEqualTo("user", AVUser.getCurrentUser());
        return query;
    }
}
