/*
 * Pull-to-refresh handler for the system message list. Each refresh reloads the first page for the
 * stored user info, and RefreshMessagesCallback replaces the list and notifies the adapter kept
 * here.
 */
package com.alrivel.rarering.main_units.msg;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.alrivel.rarering.adapter.SystemMessageAdapter;
import com.alrivel.rarering.beans.PublicUserInfo;

class SystemMsgRefreshHandler extends PtrDefaultHandler {
    final SystemMsgActivity activity;
    final PublicUserInfo publicUserInfo;
    final SystemMessageAdapter adapter;

    SystemMsgRefreshHandler(SystemMsgActivity systemMsgActivity, PublicUserInfo publicUserInfo, SystemMessageAdapter systemMessageAdapter) {
        this.activity = systemMsgActivity;
        this.publicUserInfo = publicUserInfo;
        this.adapter = systemMessageAdapter;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Uses the info captured at setup rather than the activity's field.
        activity.loadMessages(publicUserInfo, new RefreshMessagesCallback(this));
    }
}
