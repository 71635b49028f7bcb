/*
 * Starts a pull-to-refresh of the friend-request list by loading the first page, with
 * RefreshRequestsCallback replacing the list when results arrive.
 */
package com.alrivel.rarering.main_units.msg;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler{

    final DealAddRequsetActivity activity;

    RefreshHandler(DealAddRequsetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        DealAddRequsetActivity.loadFirstPage(activity, new RefreshRequestsCallback(this));
    }
}
