/*
 * Handles a load-more page of system messages. It appends the page to the activity's list,
 * refreshes the adapter and tells the refresh layout whether more pages may follow.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

class LoadMoreMessagesCallback extends FindCallback<MessageTemplate> {
    final SystemMsgLoadMoreListener listener;

    LoadMoreMessagesCallback(SystemMsgLoadMoreListener systemMsgLoadMoreListener) {
        this.listener = systemMsgLoadMoreListener;
    }

    @Override
    public void done(List<MessageTemplate> objs, AVException e) {
        if (e == null) {
            listener.activity.messages.addAll(listener.activity.messages.size(), objs);
            listener.adapter.notifyDataSetChanged();
            // A short page means the end was reached. With pageSize 10, receiving 7 disables
            // further load more, while exactly 10 keeps it on.
            if (objs.size() < listener.activity.pageSize) {
                listener.activity.refreshLayout.loadMoreComplete(false);
            } else {
                listener.activity.refreshLayout.loadMoreComplete(true);
            }
        } else {
            e.printStackTrace();
            // Undoing the increment made by loadMore means the next attempt asks for the same page
            // again.
            listener.activity.pageIndex--;
            Utils.toast(listener.activity, ExceptionUtils.getExceptionType(e));
            listener.activity.refreshLayout.loadMoreComplete(true);
        }
    }
}
