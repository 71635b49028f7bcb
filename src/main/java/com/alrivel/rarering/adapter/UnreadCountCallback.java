/*
 * Receives the asynchronously fetched system-message unread count for header row 0 and sets its
 * badge. A positive count also posts a SystemBadgeEvent, and an error leaves the badge unchanged.
 */
package com.alrivel.rarering.adapter;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.CountCallback;
import com.alrivel.rarering.events.SystemBadgeEvent;

class UnreadCountCallback extends CountCallback {
    final ConversationAdapter.SystemConversationViewHolder holder;

    UnreadCountCallback(ConversationAdapter.SystemConversationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void done(int i, AVException e) {
        if (e == null) {
            holder.setUnreadBadge(i);
            if (i > 0) {
                SystemBadgeEvent event = new SystemBadgeEvent();
                event.hasUnread = true;
                de.greenrobot.event.EventBus.getDefault().post(event);
            }
        }
    }
}
