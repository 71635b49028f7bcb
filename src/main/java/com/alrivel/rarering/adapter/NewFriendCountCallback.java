package com.alrivel.rarering.adapter;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.CountCallback;
import com.alrivel.rarering.events.InvitationEvent;

class NewFriendCountCallback extends CountCallback {
    final ConversationAdapter.SystemConversationViewHolder holder;

    NewFriendCountCallback(ConversationAdapter.SystemConversationViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Unlike UnreadCountCallback, e is not checked here, so i is applied even when the fetch
     * reported an error.
     */
    @Override
    public void done(int i, AVException e) {
        holder.setUnreadBadge(i);
        if (i > 0) {
            InvitationEvent event = new InvitationEvent();
            event.hasUnread = true;
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }
}
