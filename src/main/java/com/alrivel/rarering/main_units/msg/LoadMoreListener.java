package com.alrivel.rarering.main_units.msg;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener{
    final DealAddRequsetActivity activity;

    LoadMoreListener(DealAddRequsetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {

        // skip is advanced before the query, so each load-more passes the next skip value along
        // with limit.
        activity.skip ++;
        activity.queryRequests(activity.skip, activity.limit, new LoadMoreRequestsCallback(this));
    }
}
