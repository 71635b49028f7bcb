/*
 * Declares the four roles of the user list screen. The presenter drives the view, and the view
 * calls the presenter on user actions. The repository fetches users page by page for a filter tab,
 * and the callback answers each fetch.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.filter.FilterTab;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * The user list (tab 2): view, presenter, the users source and its answer.
 */
public interface MakeFriendContract {
    interface View {
        Context getContext();

        RecyclerView getRecyclerView();

        PtrClassicFrameLayout getRefreshLayout();

        void setControlsEnabled(boolean enabled);

        void showError(String message);

        void showEmptyMessage(boolean show, String message);

        /**
         * Radio button ids of the filter tabs, the same ids that selectFilter receives.
         */
        int[] getFilterIds();

        void openActivity(Intent intent);
    }

    interface Presenter {
        void refresh();

        void loadMore();

        void selectFilter(int id);

        /**
         * Called each time the tab becomes visible.
         */
        void lazyLoad();
    }

    interface Repository {
        /** The first page. */
        void queryUsers(DataCallback callback, FilterTab filter);

        /**
         * page is zero-based; the first-page overload passes 0.
         */
        void queryUsers(DataCallback callback, int page, FilterTab filter);
    }

    interface DataCallback {
        void onSuccess(List<PublicUserInfo> list);

        void onError(Exception e);
    }
}
