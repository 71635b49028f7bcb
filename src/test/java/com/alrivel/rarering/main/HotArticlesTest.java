/*
 * Saves Article objects, opens MainActivity and checks the hot list on the first page. Rows are
 * newest first, and a row's layout depends on whether the article has a cover and thumbnails. A
 * row click starts HotDetailActivity with the article's objectId, and the detail screen shows the
 * saved fields. Other tests cover favourites shown in MyFavoriteActivity and paging of 10 articles
 * at a time on scroll.
 */
package com.alrivel.rarering.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.Article;
import com.alrivel.rarering.main_units.hot.HotDetailActivity;
import com.alrivel.rarering.main_units.me.MyFavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the hot list, the article detail, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HotArticlesTest {

    /**
     * An image address built from a bundled drawable id, used for both covers and thumbnails.
     */
    private static final String PIC = "drawable://" + R.drawable.simple_gray_image;

    /**
     * Passing null for cover or 0 for thumbnails leaves that field unset. Thumbnails are the first
     * n of three copies of PIC, so n above 3 throws from subList.
     */
    private static Article article(String title, String cover, int thumbnails) throws Exception {
        Article article = new Article();
        article.setTitle(title);
        article.setAuthor("编辑部");
        article.setContent(title + "的正文");
        if (cover != null) {
            article.setCover(cover);
        }
        if (thumbnails > 0) {
            article.setThumbnails(Arrays.asList(PIC, PIC, PIC).subList(0, thumbnails));
        }
        // Saving gives the article its objectId, which the tests pass to the detail screen.
        article.save();
        return article;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.hot_item_title)).getText().toString();
    }

    /**
     * The intent names no component; buildActivity supplies the class and the screen only reads
     * KEY_ARTICLE.
     */
    private static HotDetailActivity openDetail(String articleId) {
        Intent intent = new Intent().putExtra(HotDetailActivity.KEY_ARTICLE, articleId);
        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, intent).setup().get();
        TestData.idle();
        return detail;
    }

    /**
     * The 1600dp-tall screen lets all three rows be laid out, because getChildCount only counts
     * laid-out rows.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void hotListShowsNewestFirstByRowTypeAndOpensTheArticle() throws Exception {
        TestData.userWithProfile("13800000002", "小红");
        // Saved in this order, so "有封面" is the newest and must be row 0, and "只有文字" row 2.
        article("只有文字", null, 0);
        article("三张小图", null, 3);
        Article newest = article("有封面", PIC, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();

        RecyclerView list = (RecyclerView) main.findViewById(R.id.favorite_rcv);
        assertEquals(3, list.getChildCount());
        View coverRow = list.getChildAt(0), thumbRow = list.getChildAt(1), textRow = list.getChildAt(2);
        assertEquals("有封面", title(coverRow));
        assertNotNull(coverRow.findViewById(R.id.hot_item_big_pic_sdv));
        assertEquals("三张小图", title(thumbRow));
        assertNotNull(thumbRow.findViewById(R.id.hot_item_many_pic_sdv2));
        assertEquals("只有文字", title(textRow));
        // A text-only row has neither the big picture nor the small pictures.
        assertNull(textRow.findViewById(R.id.hot_item_big_pic_sdv));
        assertNull(textRow.findViewById(R.id.hot_item_many_pic_sdv0));

        // A row click starts the detail with the row article's objectId under KEY_ARTICLE.
        coverRow.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getObjectId(), open.getStringExtra(HotDetailActivity.KEY_ARTICLE));

        HotDetailActivity detail = openDetail(newest.getObjectId());
        assertEquals("有封面", ((TextView) detail.findViewById(R.id.hot_detail_title)).getText().toString());
        assertEquals("编辑部", ((TextView) detail.findViewById(R.id.hot_detail_author)).getText().toString());
        assertEquals("有封面的正文", ((TextView) detail.findViewById(R.id.hot_detail_content)).getText().toString());
    }

    /**
     * Even one thumbnail uses the many-picture row.
     */
    @Test
    public void anArticleWithOneThumbnailIsListed() throws Exception {
        TestData.userWithProfile("13800000005", "小丽");
        article("一张小图", null, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        View row = ((RecyclerView) main.findViewById(R.id.favorite_rcv)).getChildAt(0);
        assertEquals("一张小图", title(row));
        assertNotNull(row.findViewById(R.id.hot_item_many_pic_sdv2));
    }

    /**
     * The second click on favourite must answer "已收藏过了" and add nothing, and the unliked article
     * must not appear, so the list holds exactly one row.
     */
    @Test
    public void addedFavouriteIsListedInMyFavouritesOnce() throws Exception {
        TestData.userWithProfile("13800000003", "小刚");
        Article liked = article("收藏这篇", null, 0);
        article("不收藏", null, 0);
        HotDetailActivity detail = openDetail(liked.getObjectId());
        detail.findViewById(R.id.hot_detail_favorite).performClick();
        TestData.idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.hot_detail_favorite).performClick();
        TestData.idle();
        assertEquals("已收藏过了", ShadowToast.getTextOfLatestToast());

        MyFavoriteActivity mine = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        TestData.idle();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.favorite_rcv);
        assertEquals(1, list.getChildCount());
        assertEquals("收藏这篇", title(list.getChildAt(0)));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        TestData.userWithProfile("13800000004", "小强");
        // Twelve articles: the first page holds 10, the next page holds 2.
        for (int i = 1; i <= 12; i++) {
            article("第" + i + "篇", null, 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.favorite_rcv);
        assertEquals(10, list.getAdapter().getItemCount());

        // Reaching position 9, the last of the first page, loads the remaining 2 articles.
        list.scrollToPosition(9);
        TestData.idle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        TestData.idle();
        // Newest first, so the oldest article, "第1篇", ends at position 11.
        assertEquals("第1篇", title(list.getLayoutManager().findViewByPosition(11)));
    }
}
