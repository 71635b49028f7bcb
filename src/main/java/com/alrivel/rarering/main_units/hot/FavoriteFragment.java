/*
 * Pull-to-refresh article list with two modes chosen by the "type" argument: any type other than 2
 * queries Article rows, and type 2 queries the current user's ArticleFavorite rows with their
 * articles included. Refresh loads page 0 and load-more loads page + 1. Both go through loadPage,
 * whose results land in showPage; showPage replaces or appends to the shared articles list,
 * records the page and tells the layout whether more pages may exist. The first load starts from
 * autoRefresh at the end of onCreateView.
 */
package com.alrivel.rarering.main_units.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alrivel.rarering.R;
import com.alrivel.rarering.adapter.ArticleAdapter;
import com.alrivel.rarering.beans.Article;
import com.alrivel.rarering.beans.ArticleFavorite;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list: type 1 (hot tab) all articles, type 2 (MyFavoriteActivity) the current user's
 * favourites; both newest first, page by page. A tap opens HotDetailActivity.
 */
public class FavoriteFragment extends Fragment {

    private static final String KEY_TYPE = "type";
    private static final int TYPE_MINE = 2;
    /**
     * Rows per page; a page that returns exactly this many keeps load-more enabled.
     */
    private static final int PAGE_SIZE = 10;

    int type;
    /**
     * Index of the last page shown successfully; load-more asks for page + 1.
     */
    int page = 0;
    /**
     * The list handed to ArticleAdapter; taps index into it by position, so it must match what the
     * adapter shows.
     */
    List<Article> articles = new ArrayList<>();
    ArticleAdapter adapter;
    PtrClassicFrameLayout refreshLayout;

    public static FavoriteFragment newInstance() {
        // Type 1, the hot tab.
        return newInstance(1);
    }

    public static FavoriteFragment newInstance(int type) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Arguments are required, so the fragment must be created through newInstance.
        type = getArguments().getInt(KEY_TYPE);
        ((TextView) view.findViewById(R.id.header_tv_title)).setText(type == TYPE_MINE ? R.string.hot_my_favorite : R.string.hot_title);
        // Only the favourites screen gets a back arrow, which closes the hosting activity.
        if (type == TYPE_MINE) {
            View back = view.findViewById(R.id.header_ic_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        adapter = new ArticleAdapter(articles);
        adapter.setListener(new ArticleAdapter.ArticleItemListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), HotDetailActivity.class);
                // Only the article's object id is passed; HotDetailActivity receives it under
                // KEY_ARTICLE.
                intent.putExtra(HotDetailActivity.KEY_ARTICLE, articles.get(position).getObjectId());
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.favorite_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.favorite_frame);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(page + 1);
            }
        });
        // Starts the first load through the refresh handler, so page 0 is fetched when the view is
        // created.
        refreshLayout.autoRefresh();
        return view;
    }

    void loadPage(final int requestedPage) {
        if (type != TYPE_MINE) {
            AVQuery<Article> query = AVQuery.getQuery(Article.class);
            // Page n skips n × 10 rows: page 3 returns rows 31 to 40, newest first.
            query.orderByDescending("createdAt").skip(requestedPage * PAGE_SIZE).limit(PAGE_SIZE);
            query.findInBackground(new FindCallback<Article>() {
                @Override
                public void done(List<Article> list, AVException e) {
                    showPage(requestedPage, list, e);
                }
            });
            return;
        }
        PublicUserInfo me = UserInfoHolder.getInstance().getPublicUserInfo();
        // Without a loaded profile, this loads it and then calls loadPage again with the same
        // page.
        if (me == null) {
            UserInfoHolder.getInstance().getDatas(new UserInfoHolder.getDataCallBack() {
                @Override
                public void callBack() {
                    loadPage(requestedPage);
                }
            });
            return;
        }
        AVQuery<ArticleFavorite> query = AVQuery.getQuery(ArticleFavorite.class);
        // Including "article" fills each favourite's article, so getArticle needs no extra fetch.
        query.whereEqualTo("publicUserInfo", me).include("article");
        query.orderByDescending("createdAt").skip(requestedPage * PAGE_SIZE).limit(PAGE_SIZE);
        query.findInBackground(new FindCallback<ArticleFavorite>() {
            @Override
            public void done(List<ArticleFavorite> list, AVException e) {
                List<Article> found = new ArrayList<>();
                // The e == null test keeps the loop off the list when the query failed.
                for (int i = 0; e == null && i < list.size(); i++) {
                    found.add(list.get(i).getArticle());
                }
                showPage(requestedPage, found, e);
            }
        });
    }

    /** Page 0 replaces the list, later pages append; a short page ends load-more. */
    void showPage(int requestedPage, List<Article> list, AVException e) {
        // Results can arrive after the fragment is detached, when getActivity() and the views can
        // no longer be used.
        if (!isAdded()) {
            return;
        }
        refreshLayout.refreshComplete();
        if (e != null) {
            // After an error, load-more stays enabled and page is not advanced, so the same page
            // is requested again.
            refreshLayout.loadMoreComplete(true);
            Utils.toast(getActivity(), ExceptionUtils.getExceptionType(e));
            return;
        }
        if (requestedPage == 0) {
            articles.clear();
        }
        // Recorded only after a successful load.
        page = requestedPage;
        articles.addAll(list);
        adapter.notifyDataSetChanged();
        // A page of 10 results leaves load-more on, while 7 means the last page was reached. A
        // full last page needs one more, empty load to end load-more.
        refreshLayout.loadMoreComplete(list.size() == PAGE_SIZE);
    }
}
