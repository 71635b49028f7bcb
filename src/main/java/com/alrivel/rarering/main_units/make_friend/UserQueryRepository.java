/*
 * Implements the contract's repository with UserQuery. A new query object is made for each
 * request, so each answer goes to the callback of its own request. The first-page overload asks
 * for page 0.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.alrivel.rarering.filter.FilterTab;

class UserQueryRepository implements MakeFriendContract.Repository {
    @Override
    public void queryUsers(MakeFriendContract.DataCallback callback, FilterTab filter) {
        queryUsers(callback, 0, filter);
    }

    @Override
    public void queryUsers(MakeFriendContract.DataCallback callback, int page, FilterTab filter) {
        new UserQuery(callback).run(page, filter);
    }
}
