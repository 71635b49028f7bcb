/*
 * Opens the details screen for a tapped friend request. The request at that position in the
 * activity's list is passed as an intent extra, so position must index that list.
 */
package com.alrivel.rarering.main_units.msg;

import android.content.Intent;

import com.alrivel.rarering.adapter.AddRequestAdapter;

class RequestItemClickListener implements AddRequestAdapter.OnItemClickListener {
    final DealAddRequsetActivity activity;

    RequestItemClickListener(DealAddRequsetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity,AddRequestInfoActivity.class);
        intent.putExtra(AddRequestInfoActivity.EXTRA_ADD_REQUEST,activity.requests.get(position));
        activity.startActivity(intent);
    }
}
