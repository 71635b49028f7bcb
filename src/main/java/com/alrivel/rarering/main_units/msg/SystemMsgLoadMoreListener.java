/*
 * Load-more handler for the system message list. It advances the activity's pageIndex and queries
 * that page, and the results go to LoadMoreMessagesCallback, which uses this listener's activity
 * and adapter.
 */
package com.alrivel.rarering.main_units.msg;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alrivel.rarering.adapter.SystemMessageAdapter;
import com.alrivel.rarering.beans.PublicUserInfo;

class SystemMsgLoadMoreListener implements OnLoadMoreListener {
    final SystemMsgActivity activity;
    final PublicUserInfo publicUserInfo;
    final SystemMessageAdapter adapter;

    SystemMsgLoadMoreListener(SystemMsgActivity systemMsgActivity, PublicUserInfo publicUserInfo, SystemMessageAdapter systemMessageAdapter) {
        this.activity = systemMsgActivity;
        this.publicUserInfo = publicUserInfo;
        this.adapter = systemMessageAdapter;
    }

    @Override
    public void loadMore() {
        // Incremented before the query; on failure the callback decrements it again.
        activity.pageIndex++;
        activity.queryMessages(activity.pageIndex, publicUserInfo, new LoadMoreMessagesCallback(this));
    }
}
