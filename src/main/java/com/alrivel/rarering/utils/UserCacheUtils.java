/*
 * Fetches users by id in one background query that includes their private info and its public
 * info. Every user it fetches goes into a process-wide map, so later lookups by id need no network
 * call. getCachedUser returns null for an id until a fetchUsers call that covered that id has
 * succeeded.
 */
package com.alrivel.rarering.utils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat partners by user id, fetched with their "privacyUserInfo" and its "publicUserInfo".
 */
public class UserCacheUtils {
    /**
     * Keyed by objectId. A later fetch of the same id replaces the earlier entry.
     */
    private static final Map<String, AVUser> users = new ConcurrentHashMap<>();

    public static AVUser getCachedUser(String id) {
        return users.get(id);
    }

    public static void fetchUsers(List<String> ids, final CacheUserCallback callback) {
        AVQuery<AVUser> query = AVUser.getQuery();
        query.whereContainedIn("objectId", ids);
        query.include("privacyUserInfo");
        query.include("privacyUserInfo.publicUserInfo");
        query.findInBackground(new FindCallback<AVUser>() {
            @Override
            public void done(List<AVUser> list, AVException e) {
                // On error nothing is cached, but the callback still runs with the list and the
                // error, so callers must check e first.
                if (e == null) {
                    for (AVUser user : list) {
                        users.put(user.getObjectId(), user);
                    }
                }
                callback.done(list, e);
            }
        });
    }

    public static abstract class CacheUserCallback {
        public abstract void done(List<AVUser> list, Exception e);
    }
}
