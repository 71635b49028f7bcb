/*
 * Opens the screen behind a conversation header row: type 0 starts SystemMsgActivity and type 1
 * starts DealAddRequsetActivity. Both use the context given to the adapter.
 */
package com.alrivel.rarering.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alrivel.rarering.main_units.msg.DealAddRequsetActivity;
import com.alrivel.rarering.main_units.msg.SystemMsgActivity;

class SystemEntryClickListener implements View.OnClickListener {
    final ConversationAdapter.BaseConversationViewHolder holder;
    final int type;
    final Context context;

    SystemEntryClickListener(ConversationAdapter.BaseConversationViewHolder holder, int type, Context context) {
        this.holder = holder;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // type is the adapter position passed in by BaseConversationViewHolder.bind, and any other
        // value does nothing.
        if (type == 0) {
            Intent intent = new Intent(context,SystemMsgActivity.class);
            context.startActivity(intent);
        } else if (type == 1){
            Intent intent = new Intent(context,DealAddRequsetActivity.class);
            context.startActivity(intent);
        }
    }
}
