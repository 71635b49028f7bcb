/*
 * Click handler installed once a cache miss is resolved. It reads the listener and adapter
 * position from the CachedUserFetchCallback and reports position - HEADER_COUNT, so position 2
 * becomes room 0.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

import com.avos.avoscloud.AVUser;

class FetchedUserClickListener implements View.OnClickListener {
    final CachedUserFetchCallback parent;
    final AVUser user;

    FetchedUserClickListener(CachedUserFetchCallback parent, AVUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onRoomClick(parent.position - ConversationAdapter.HEADER_COUNT, user);
    }
}
