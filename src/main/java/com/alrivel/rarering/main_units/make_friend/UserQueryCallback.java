/*
 * Adapts the query's FindCallback to the owner's DataCallback. A null exception forwards the list
 * to onSuccess, and any exception goes to onError.
 */
package com.alrivel.rarering.main_units.make_friend;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.List;

class UserQueryCallback extends FindCallback<PublicUserInfo> {
    final UserQuery owner;

    UserQueryCallback(UserQuery owner) {
        this.owner = owner;
    }

    @Override
    public void done(List<PublicUserInfo> list, AVException e) {
        if (e == null) {
            owner.callback.onSuccess(list);
        } else {
            owner.callback.onError(e);
        }
    }
}
