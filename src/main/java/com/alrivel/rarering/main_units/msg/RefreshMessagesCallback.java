/*
 * Handles the first page of a refresh. It replaces the activity's messages with the result and
 * enables load more only when a full page came back.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

class RefreshMessagesCallback extends FindCallback<MessageTemplate> {
    final SystemMsgRefreshHandler handler;

    RefreshMessagesCallback(SystemMsgRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void done(List<MessageTemplate> objs, AVException e) {
        if (e == null) {
            handler.activity.messages.clear();
            handler.activity.messages.addAll(objs);
            handler.adapter.notifyDataSetChanged();
            // With pageSize 10, a first page of 4 disables load more, since there is nothing after
            // it.
            if (objs.size() < handler.activity.pageSize) {
                handler.activity.refreshLayout.setLoadMoreEnable(false);
            } else {
                handler.activity.refreshLayout.setLoadMoreEnable(true);
            }
        } else {
            // On error the old messages stay shown.
            e.printStackTrace();
            Utils.toast(handler.activity, ExceptionUtils.getExceptionType(e));
        }
        // Runs on success and failure alike, so the pull-to-refresh indicator stops in both cases.
        handler.activity.refreshLayout.refreshComplete();
    }
}
