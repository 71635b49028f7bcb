/*
 * Receives the asynchronously fetched new-friend request count for header row 1 and updates that
 * row's badge. A positive count is also announced as an InvitationEvent on the default EventBus.
 */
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
     * Like UnreadCountCallback, an error leaves the badge unchanged.
     */
    @Override
    public void done(int i, AVException e) {
        if (e == null) {
            holder.setUnreadBadge(i);
            // Only a positive count posts the event, while zero just hides the badge.
            if (i > 0) {
                InvitationEvent event = new InvitationEvent();
                event.hasUnread = true;
                de.greenrobot.event.EventBus.getDefault().post(event);
            }
        }
    }
}
