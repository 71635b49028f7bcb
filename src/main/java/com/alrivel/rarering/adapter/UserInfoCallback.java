/*
 * Applies the result of a user-info lookup to a friend request row. The tag is the sender id the
 * row carried when the lookup started, and comparing it with the row's current tag keeps a late
 * result off a holder that has since been rebound to another sender.
 */
package com.alrivel.rarering.adapter;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.List;

class UserInfoCallback extends FindCallback<PublicUserInfo> {
    final AddRequestAdapter.AddRequestViewHolder holder;
    final String tag;

    UserInfoCallback(AddRequestAdapter.AddRequestViewHolder holder, String tag) {

        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void done(List<PublicUserInfo> list, AVException e) {
        if (e != null) {
            // A failed lookup leaves the row unchanged.
            e.printStackTrace();
            return;
        }
        // Zero or several matches skip the row and fall through to the error log.
        if (list.size() == 1) {
            // 只在该条目未被复用时更新
            if (holder.rootView.getTag().equals(tag)) {
                holder.showUserInfo(list.get(0));
            }
            return;
        }
        com.orhanobut.logger.Logger.e("list size is not 1？" + list.toString());
    }
}
