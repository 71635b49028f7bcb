package com.alrivel.rarering.adapter;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.utils.UserCacheUtils;

import java.util.List;

class CachedUserFetchCallback extends UserCacheUtils.CacheUserCallback {
    final ConversationAdapter.ChatConversationViewHolder holder;
    final ConversationAdapter.OnRoomClickListener listener;
    final int position;

    CachedUserFetchCallback(ConversationAdapter.ChatConversationViewHolder holder, ConversationAdapter.OnRoomClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void done(List<AVUser> list, Exception e) {
        // Only a result of exactly one user is bound. A failure or any other size leaves the row
        // as it was.
        if (e == null && list.size() == 1) {
            AVUser user = list.get(0);
            holder.bindUser(user, listener);
            if (listener != null) {
                holder.rootView.setOnClickListener(new FetchedUserClickListener(this, user));
            }
        }
    }
}
