package com.alrivel.rarering.main_units.msg;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener{
    final DealAddRequsetActivity activity;

    LoadMoreListener(DealAddRequsetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {

        // page is advanced before the query, so each load-more passes the next page along
        // with limit.
        activity.page ++;
        activity.queryRequests(activity.page, activity.limit, new LoadMoreRequestsCallback(this));
    }
}
