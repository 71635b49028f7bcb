package com.alrivel.rarering.adapter;

import android.view.View;

/**
 * Forwards a row click to OnItemClickListener with the position captured when the row was bound.
 */
class AddRequestClickListener implements View
        .OnClickListener {
    final AddRequestAdapter.AddRequestViewHolder holder;
    final AddRequestAdapter.OnItemClickListener listener;
    final int position;

    AddRequestClickListener(AddRequestAdapter.AddRequestViewHolder holder,
                            AddRequestAdapter.OnItemClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position);
    }
}
