/*
 * Fetches one Article by the object id passed in the intent, fills the title, author, creation
 * time and content views from it, and lets the user store it as a favourite. The fetched article
 * is kept in a field that addFavorite reads, so the favourite button does nothing until the fetch
 * has succeeded. addFavorite first makes sure the user's PublicUserInfo is loaded, then looks for
 * an ArticleFavorite of that user and article, and saves a new one only when none is found.
 */
package com.alrivel.rarering.main_units.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.Article;
import com.alrivel.rarering.beans.ArticleFavorite;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.utils.DateUtil;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

/**
 * Shows the article whose id KEY_ARTICLE carries; the favourite button stores an ArticleFavorite
 * of it and the user's PublicUserInfo (once per user and article).
 */
public class HotDetailActivity extends SwipeBackActivity {

    /**
     * Intent extra holding the article's object id, which getInBackground receives as is.
     */
    public static final String KEY_ARTICLE = "KEY_ARTICLE";

    /**
     * Null until the background fetch succeeds, and it stays null if the fetch fails.
     */
    Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_detail);
        ((TextView) findViewById(R.id.header_tv_title)).setText(R.string.hot_detail);
        View back = findViewById(R.id.header_ic_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hot_detail_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite();
            }
        });

        // A failed fetch ends in the error toast and leaves the views empty; they are filled only
        // on success.
        AVQuery.getQuery(Article.class).getInBackground(getIntent().getStringExtra(KEY_ARTICLE), new GetCallback<Article>() {
            @Override
            public void done(Article object, AVException e) {
                if (e != null) {
                    Utils.toast(HotDetailActivity.this, ExceptionUtils.getExceptionType(e));
                    return;
                }
                article = object;
                ((TextView) findViewById(R.id.hot_detail_title)).setText(article.getTitle());
                ((TextView) findViewById(R.id.hot_detail_author)).setText(article.getAuthor());
                ((TextView) findViewById(R.id.hot_detail_time)).setText(DateUtil.DateToString(article.getCreatedAt(), DateUtil.DateStyle.MM_DD_HH_MM));
                ((TextView) findViewById(R.id.hot_detail_content)).setText(article.getContent());
            }
        });
    }

    /**
     * Runs in up to three asynchronous steps: load the user's info if needed, look for an existing
     * favourite, then save a new one.
     */
    void addFavorite() {
        final PublicUserInfo me = UserInfoHolder.getInstance().getPublicUserInfo();
        if (article == null) {
            return;
        }
        // When the holder has no info yet, it is loaded and this method runs again from the top in
        // the callback, so the article check is repeated as well.
        if (me == null) {
            UserInfoHolder.getInstance().getDatas(new UserInfoHolder.getDataCallBack() {
                @Override
                public void callBack() {
                    addFavorite();
                }
            });
            return;
        }
        AVQuery<ArticleFavorite> query = AVQuery.getQuery(ArticleFavorite.class);
        // Matching on both pointers keeps one favourite per user and article, as long as every
        // favourite is created through this check.
        query.whereEqualTo("article", article).whereEqualTo("publicUserInfo", me);
        query.getFirstInBackground(new GetCallback<ArticleFavorite>() {
            @Override
            public void done(ArticleFavorite found, AVException e) {
                // A found row means the pair already exists, so only a toast is shown and nothing
                // is saved.
                if (found != null) {
                    Utils.toast(HotDetailActivity.this, getString(R.string.hot_favorite_exists));
                    return;
                }
                ArticleFavorite favorite = new ArticleFavorite();
                favorite.setArticle(article);
                favorite.setPublicUserInfo(me);
                favorite.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        // One toast reports either success or the mapped error type of the save.
                        Utils.toast(HotDetailActivity.this, e == null ? getString(R.string.hot_favorite_done) : ExceptionUtils.getExceptionType(e));
                    }
                });
            }
        });
    }
}
