/*
 * Keeps a static map from object id to PublicUserInfo that is never cleared, so once a lookup
 * succeeds that profile is not queried again in the process.
 */
package com.alrivel.rarering.utils;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUtils {
    private static final Map<String, PublicUserInfo> publicInfoCache = new HashMap<>();

    /**
     * Answers the profile with this id as a one-item list, from the cache once it was fetched.
     */
    public static void getPublicUserInfoByIdAndCache(final String id, final FindCallback<PublicUserInfo> callback) {
        PublicUserInfo cached = publicInfoCache.get(id);
        // A cache hit answers synchronously, before this method returns; a miss answers later from
        // the query callback.
        if (cached != null) {
            callback.done(Collections.singletonList(cached), null);
            return;
        }
        AVQuery<PublicUserInfo> query = AVQuery.getQuery(PublicUserInfo.class);
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<PublicUserInfo>() {
            @Override
            public void done(List<PublicUserInfo> list, AVException e) {
                // Only an exact single match is cached. An empty list or an error is passed on
                // uncached, so the next call queries again.
                if (e == null && list.size() == 1) {
                    publicInfoCache.put(id, list.get(0));
                }
                callback.done(list, e);
            }
        });
    }
}
