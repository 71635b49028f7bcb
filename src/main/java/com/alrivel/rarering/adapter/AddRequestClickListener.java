package com.alrivel.rarering.adapter;

import android.view.View;

/**
 * Forwards a row click to ItemAcceptListener with the position captured when the row was bound.
 */
class AddRequestClickListener implements View
        .OnClickListener {
    final AddRequestAdapter.AddRequestViewHolder holder;
    final AddRequestAdapter.ItemAcceptListener listener;
    final int position;

    AddRequestClickListener(AddRequestAdapter.AddRequestViewHolder holder,
                            AddRequestAdapter.ItemAcceptListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onAccept(position);
    }
}
