/*
 * Builds the user list screen and hands every user action to a MakeFriendPresenter created on this
 * view. Pull to refresh calls refresh, and reaching the end of the list calls loadMore. A new
 * filter tab calls selectFilter and then starts a refresh. The first load waits until the fragment
 * is visible: either the view is created while visible, or the visibility hint turns true after
 * the presenter exists.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.utils.Utils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Tab 2: users page by page through the chosen filter tab; loads when first shown.
 */
public class MakeFriendFragment extends Fragment implements MakeFriendContract.View {
    /**
     * Order matches the filter radio buttons; getFilterIds returns this same array, not a copy.
     */
    static final int[] FILTER_IDS = {R.id.make_friend_rb_all, R.id.make_friend_rb_recent,
            R.id.make_friend_rb_nearby, R.id.make_friend_rb_online, R.id.make_friend_rb_new};
    MakeFriendContract.Presenter presenter;
    RadioGroup filterGroup;
    TextView emptyView;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;

    public static MakeFriendFragment newInstance() {
        return new MakeFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_make_friend, container, false);
        ((TextView) root.findViewById(R.id.header_tv_title)).setText(R.string.make_friend_title);
        filterGroup = (RadioGroup) root.findViewById(R.id.make_friend_rg_filter);
        emptyView = (TextView) root.findViewById(R.id.make_friend_tv_empty);
        refreshLayout = (PtrClassicFrameLayout) root.findViewById(R.id.make_friend_ptr);
        recyclerView = (RecyclerView) root.findViewById(R.id.make_friend_rv);
        // Created here, so presenter stays null until the view exists; setUserVisibleHint checks
        // for that.
        presenter = new MakeFriendPresenter(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                presenter.loadMore();
            }
        });
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                presenter.selectFilter(checkedId);
                // autoRefresh shows the pull header and runs the handler set above, so the data
                // for the new filter is loaded through refresh.
                refreshLayout.autoRefresh();
            }
        });
        // Covers a hint that was already true before the view existed, when setUserVisibleHint had
        // no presenter to call.
        if (getUserVisibleHint()) {
            presenter.lazyLoad();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every change to visible, so lazyLoad can be called more than once for the same
        // fragment.
        if (isVisibleToUser && presenter != null) {
            presenter.lazyLoad();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public PtrClassicFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    /** The filter tabs are locked while a page loads. */
    @Override
    public void setControlsEnabled(boolean enabled) {
        // Each child is disabled one by one, since disabling a ViewGroup does not disable its
        // children.
        for (int i = 0; i < filterGroup.getChildCount(); i++) {
            filterGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * getContext comes from Fragment and also fulfils the contract's getContext, so it is not
     * declared here.
     */
    @Override
    public void showError(String message) {
        Utils.toast(getContext(), message);
    }

    @Override
    public void showEmptyMessage(boolean show, String message) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is replaced even when the view is hidden.
        emptyView.setText(message);
    }

    @Override
    public int[] getFilterIds() {
        return FILTER_IDS;
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }
}
