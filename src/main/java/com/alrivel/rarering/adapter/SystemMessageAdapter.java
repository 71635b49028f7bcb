/*
 * Binds system messages to collapsible rows: each row shows the message title and its content with
 * placeholders filled from one PublicUserInfo, which all rows share. Every bind resets the row to
 * collapsed, and the toggle's clicks go to an ExpandToggleListener that holds that row's holder.
 */
package com.alrivel.rarering.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.List;

/**
 * Rows of system messages. Each {param} of the template (MessageTemplate.PARAS_MAP) is filled with
 * the user's own value of that column; rows start collapsed.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ExpandableViewHolder> {
    /**
     * Read by position on every bind and kept by reference, so later changes to this list show
     * after a notify call.
     */
    final List<MessageTemplate> messages;
    final PublicUserInfo publicUserInfo;

    public SystemMessageAdapter(List<MessageTemplate> messages, PublicUserInfo publicUserInfo) {
        this.messages = messages;
        this.publicUserInfo = publicUserInfo;
    }

    /**
     * For every key of PARAS_MAP, replaces each occurrence of that key's placeholder with the
     * user's value for the key, turned into text with String.valueOf. A missing value becomes
     * empty text, and null content gives empty text. For example, a value of 25 for a key turns
     * each of its placeholders into "25".
     */
    private static String fill(String content, PublicUserInfo info) {
        String text = content == null ? "" : content;
        for (String key : MessageTemplate.PARAS_MAP.keySet()) {
            Object value = info.get(key);
            text = text.replace(MessageTemplate.PARAS_MAP.get(key), value == null ? "" : String.valueOf(value));
        }
        return text;
    }

    @Override
    public ExpandableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpandableViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sys_msg_rcv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ExpandableViewHolder holder, int position) {
        MessageTemplate message = messages.get(position);
        holder.titleView.setText(message.getTitle());
        holder.contentView.setText(fill(message.getContent(), publicUserInfo));
        // Holders are recycled, so the collapsed state is set again on every bind; otherwise a row
        // could keep another message's expanded state.
        holder.expanded = false;
        holder.toggleView.setTextColor(0xFFFA5A5F);
        holder.toggleView.setText("展开");
        holder.setExpanded(false);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ExpandableViewHolder extends RecyclerView.ViewHolder {
        boolean expanded;
        final TextView titleView;
        final TextView contentView;
        final TextView toggleView;

        ExpandableViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.sys_msg_item_title);
            contentView = (TextView) itemView.findViewById(R.id.sys_msg_item_content);
            toggleView = (TextView) itemView.findViewById(R.id.sys_msg_item_toggle);
            toggleView.setOnClickListener(new ExpandToggleListener(this));
        }

        void setExpanded(boolean expanded) {
            // Collapsed rows show at most two lines of content.
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        }
    }
}
