/*
 * Handles a tap on an open friend request's accept button. It asks the shared FriendRequestManager
 * to accept the bound request, and the AcceptSaveCallback it passes then updates this same
 * holder's views once the save finishes.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;

class AcceptClickListener implements View.OnClickListener {
    final AddRequestAdapter.AddRequestViewHolder holder;
    final AddRequest request;

    AcceptClickListener(AddRequestAdapter.AddRequestViewHolder
                                holder, AddRequest request) {

        this.holder = holder;
        this.request = request;
    }

    @Override
    public void onClick(final View view) {

        FriendRequestManager.getInstance().acceptRequest(
                request, new AcceptSaveCallback(this, view));
    }
}
