/*
 * Forwards a tap on a friend row to FriendItemListener with both the position and the
 * PublicUserInfo captured when FriendViewHolder.bind ran. bind only creates this listener when its
 * listener is non-null, so onClick needs no null check.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

import com.alrivel.rarering.beans.PublicUserInfo;

class FriendItemClickListener implements View.OnClickListener {
    final FriendListAdapter.FriendViewHolder holder;
    final FriendListAdapter.FriendItemListener listener;
    final int position;
    final PublicUserInfo user;

    FriendItemClickListener(FriendListAdapter.FriendViewHolder holder, FriendListAdapter
            .FriendItemListener listener
            , int i, PublicUserInfo user) {

        this.holder = holder;
        this.listener = listener;
        position = i;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position,user);
    }
}
