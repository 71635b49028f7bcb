/*
 * Redraws the whole conversation list once the user fetch finishes, whether or not it failed, so
 * rows can pick up the fetched users.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.utils.UserCacheUtils;

import java.util.List;

class UsersCachedCallback extends UserCacheUtils.CacheUserCallback {

    final ConversationPresenterImpl presenter;

    UsersCachedCallback(ConversationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void done(List<AVUser> list, Exception e) {
        presenter.view.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

}
