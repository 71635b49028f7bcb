/*
 * Toggles a SystemMessageAdapter row between expanded and collapsed. It flips the holder's
 * expanded flag, switches the toggle's colour and label, and calls setExpanded with the new state.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final SystemMessageAdapter.ExpandableViewHolder holder;

    ExpandToggleListener(SystemMessageAdapter.ExpandableViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.expanded) {
            holder.expanded = true;
            holder.toggleView.setTextColor(0xFF1DA6EE);
            holder.toggleView.setText("收起");
            holder.setExpanded(true);
        } else {
            holder.expanded = false;
            holder.toggleView.setTextColor(0xFFFA5A5F);
            holder.toggleView.setText("展开");
            holder.setExpanded(false);
        }
    }
}
