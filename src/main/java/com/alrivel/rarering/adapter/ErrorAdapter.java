/*
 * Shows exactly one row holding an error message, for use in place of a list's normal adapter.
 * setMessage stores the text and calls notifyDataSetChanged so the row is rebound and displays it.
 */
package com.alrivel.rarering.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.R;

public class ErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Empty until setMessage is called, so the row starts blank.
     */
    String message = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.error_view,parent,false);
        return new ErrorViewHolder(view);
    }

    public void setMessage(String message) {
        this.message = message ;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ErrorViewHolder holder = (ErrorViewHolder) viewHolder;
        holder.msgView.setText(message);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the message, including an empty one.
        return 1;
    }

    /**
     * Holds the message view looked up once from the error_view layout.
     */
    public static class ErrorViewHolder extends RecyclerView.ViewHolder {
        public TextView msgView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            msgView = (TextView) itemView.findViewById(R.id.error_view_msg);
        }
    }
}
