/*
 * Keeps the make-friend list state (shown users, chosen filter, page number) and drives paging
 * through UserQueryRepository. refresh and loadMore disable the view's controls and start a query;
 * RefreshDataCallback and LoadMoreDataCallback then update this state and re-enable the controls.
 * After a failed refresh with no users, the list shows errorAdapter, and the next refresh rebuilds
 * a UserListAdapter.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alrivel.rarering.adapter.ErrorAdapter;
import com.alrivel.rarering.adapter.UserListAdapter;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendPresenter implements MakeFriendContract.Presenter {

    List<PublicUserInfo> users = new ArrayList<>();
    /**
     * The order must match view.getFilterIds(), since selectFilter picks the tab at the same index
     * as the id.
     */
    com.alrivel.rarering.filter.FilterTab filterTabs[] = {
            new com.alrivel.rarering.filter.tabs.FilterTabs.AllFilterTab(),
            new com.alrivel.rarering.filter.tabs.FilterTabs.RecentFilterTab(),
            new com.alrivel.rarering.filter.tabs.FilterTabs.NearbyFilterTab(),
            new com.alrivel.rarering.filter.tabs.FilterTabs.OnlineFilterTab(),
            new com.alrivel.rarering.filter.tabs.FilterTabs.NewFilterTab(),
    };
    com.alrivel.rarering.filter.FilterTab currentFilter = filterTabs[0];
    MakeFriendContract.View view;
    MakeFriendContract.Repository repository;
    /**
     * Index of the last page loaded. A successful refresh sets it to 0, loadMore pre-increments it
     * to fetch pages 1, 2 and on, and a failed load-more steps it back.
     */
    int pageIndex = 0;
    ErrorAdapter errorAdapter;
    RecyclerAdapterWithHF headerFooterAdapter;

    public MakeFriendPresenter(MakeFriendContract.View view) {
        this.view = view;
        this.repository = new UserQueryRepository();
        errorAdapter = new ErrorAdapter();
        headerFooterAdapter = new RecyclerAdapterWithHF(errorAdapter);
    }

    @Override
    public void refresh() {
        view.setControlsEnabled(false);
        RecyclerView recyclerView = view.getRecyclerView();

        if (recyclerView.getAdapter() == null) {
            setupAdapter(recyclerView);
        } else {
            // If the wrapped adapter is the error adapter, a user adapter is set up again.
            if (!(((RecyclerAdapterWithHF) recyclerView.getAdapter()).getmAdapter() instanceof UserListAdapter)) {
                setupAdapter(recyclerView);
            }
        }
        view.getRefreshLayout().setLoadMoreEnable(true);
        repository.queryUsers(new RefreshDataCallback(this), currentFilter);
    }

    private void setupAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        UserListAdapter adapter = new UserListAdapter(users, view.getContext());
        adapter.setOnItemClickListener(new UserItemClickListener(this));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
    }

    @Override
    public void loadMore() {
        view.setControlsEnabled(false);
        repository.queryUsers(new LoadMoreDataCallback(this), ++pageIndex, currentFilter);
    }

    @Override
    public void selectFilter(int id) {
        int[] filterIds = view.getFilterIds();
        int pos = 0;
        for (; pos < filterIds.length; pos++) {
            if (filterIds[pos] == id) break;
        }
        // An unknown id leaves pos equal to filterIds.length, and an index past filterTabs falls
        // back to the first tab.
        currentFilter = filterTabs[pos < filterTabs.length ? pos : 0];
    }

    @Override
    public void lazyLoad() {
        // With no users, an auto-refresh loads the first page; otherwise the kept users are bound
        // to a new adapter.
        if (users == null || users.size() == 0) {
            view.getRefreshLayout().autoRefresh();//自动刷新
        } else {
            setupAdapter(view.getRecyclerView());
        }
    }
}
