/*
 * Lists incoming friend requests with pull-to-refresh and load-more. setupView wires the adapter
 * over the requests list and installs the refresh, load-more and item click handlers. A refresh is
 * started in onCreate and again on each resume. The static loadFirstPage gives package callbacks a
 * way to fetch page 0 through FriendRequestManager, and queryRequests fetches any page. Opening
 * the screen also clears the unread-invitation flag by posting an InvitationEvent.
 */
package com.alrivel.rarering.main_units.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.adapter.AddRequestAdapter;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;

import java.util.ArrayList;
import java.util.List;

public class DealAddRequsetActivity extends SwipeBackActivity {

    PtrClassicFrameLayout refreshLayout;
    ImageView backIcon;
    TextView titleText;
    RecyclerView recyclerView;
    /**
     * Handed to the adapter at setup; the list object itself is never replaced in this class.
     */
    List<AddRequest> requests = new ArrayList<>();
    /**
     * Page counter for load more, reset to 0 by loadFirstPage; limit is the page size passed to
     * each query.
     */
    int page = 0;
    int limit = 10;

    // Entry point for the callbacks of this package, which cannot reach the private method.
    static void loadFirstPage(DealAddRequsetActivity activity, FindCallback callback) {
        activity.loadFirstPage(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_add_requset);
        bindViews();
        setupView();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this skips starting another refresh while one is
        // still running.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.deal_add_request_rcv);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.deal_add_requset_pcl);
        backIcon = (ImageView) findViewById(R.id.header_ic_back);
        titleText = (TextView) findViewById(R.id.header_tv_title);
    }

    private void setupView() {
        backIcon.setVisibility(View.VISIBLE);
        titleText.setText("新朋友");
        backIcon.setOnClickListener(new RequestListBackListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        AddRequestAdapter adapter = new AddRequestAdapter(requests);
        // The recycler shows this wrapper, while the item click listener is set on the inner
        // adapter.
        final RecyclerAdapterWithHF hf = new RecyclerAdapterWithHF(adapter);
        adapter.setListener(new RequestItemClickListener(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hf);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        // Also asks FriendRequestManager to load requests from 0, separately from the list query
        // that the refresh makes.
        FriendRequestManager.getInstance().loadRequests(0);
        InvitationEvent invitationEvent = new InvitationEvent();
        // Posting hasUnread false tells subscribers the invitations have been seen.
        invitationEvent.hasUnread = false;
        EventBus.getDefault().post(invitationEvent);
    }

    private void loadFirstPage(FindCallback<AddRequest> callback) {
        // The first page always starts at offset 0; load more goes on from it.
        page = 0;
        queryRequests(0, limit, callback);
    }


    void queryRequests(int page, int limit, FindCallback<AddRequest> callback) {
        // page and limit are passed on as given; FriendRequestManager decides how they map to
        // rows.
        FriendRequestManager.getInstance().queryRequests(page, limit, callback);
    }
}
