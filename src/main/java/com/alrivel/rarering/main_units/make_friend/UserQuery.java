/*
 * Runs one page of the PublicUserInfo query. The filter tab adds its conditions, skip and limit
 * cut out the page, and the find result goes to UserQueryCallback, which receives this object.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.filter.FilterTab;
import com.avos.avoscloud.AVQuery;

/**
 * One page of users through a filter tab, answered to callback.
 */
class UserQuery {
    static final int PAGE_SIZE = 50;
    final MakeFriendContract.DataCallback callback;

    UserQuery(MakeFriendContract.DataCallback callback) {
        this.callback = callback;
    }

    void run(int page, FilterTab filter) {
        AVQuery<PublicUserInfo> query = AVQuery.getQuery(PublicUserInfo.class);
        filter.apply(query);
        // Zero-based pages, e.g. page 2 skips 100 rows and returns up to the next 50.
        query.skip(page * PAGE_SIZE);
        query.limit(PAGE_SIZE);
        query.findInBackground(new UserQueryCallback(this));
    }
}
