/*
 * Shows a feed of articles in three row layouts chosen from each article's images. getItemViewType
 * picks the type from the cover and thumbnails, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder attaches the optional click listener before calling
 * bindArticle. The shared base holder fills time, title and read count. Subclasses then load the
 * cover or up to three thumbnails with Universal Image Loader, and ArticleImageListener resizes
 * each thumbnail view as its loading starts.
 */
package com.alrivel.rarering.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.Article;
import com.alrivel.rarering.utils.CenterCropBitmapDisplayer;
import com.alrivel.rarering.utils.DateUtil;
import com.alrivel.rarering.utils.Utils;

import java.util.Date;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; a type
     * without its own case, including TYPE_NO_PIC, gets the no-picture layout.
     */
    private static final int TYPE_NO_PIC =1;
    private static final int TYPE_BIG_PIC =2;
    private static final int TYPE_MANY_PIC =3;
    private static final int TYPE_SPARE =4;
    /**
     * The caller's list, held by reference; item count and binding read it directly.
     */
    List<Article> articles;
    /**
     * Optional; when null, onBindViewHolder sets no click listener on the row.
     */
    ArticleItemListener listener ;


    public ArticleAdapter(List<Article> articles) {
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent
                .getContext());

        ArticleViewHolder holder ;
        View view ;

        // Each type maps to exactly one holder class, which is what lets ManyPicViewHolder assume
        // a non-empty thumbnail list.
        switch (viewType) {
            case TYPE_BIG_PIC:
                view = inflater.inflate(R.layout.hot_rcv_item_type_big_pic
                                , parent, false);
                holder = new BigPicViewHolder(view);
                break;
            case TYPE_MANY_PIC:
                view = inflater.inflate(R.layout
                        .hot_rcv_item_type_many_pic, parent, false);
                holder = new ManyPicViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout
                        .hot_rcv_item_type_no_pic, parent, false);
                holder = new NoPicViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        // The cast holds because every holder created above extends ArticleViewHolder.
        ArticleViewHolder holder = (ArticleViewHolder) v;
        // The listener is attached before binding and keeps the position i from this bind.
        if(listener != null){
            holder.setItemListener(listener,i);
        }
        holder.bindArticle(articles.get(i));
    }

    public ArticleItemListener getListener() {
        return listener;
    }

    public void setListener(ArticleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        Article article = articles.get(position);
        // A non-empty cover wins even when thumbnails exist, so such an article gets one big
        // picture. With an empty cover, three thumbnails give TYPE_MANY_PIC, while a null or empty
        // list gives TYPE_NO_PIC.
        if (!TextUtils.isEmpty(article.getCover())) {
            return TYPE_BIG_PIC;
        } else if(article.getThumbnails() != null && article
                .getThumbnails().size() != 0 ){
            return TYPE_MANY_PIC;
        } else {
            return TYPE_NO_PIC;
        }
    }

    /**
     * Uses only the base holder's text fields; the override just delegates.
     */
    static class NoPicViewHolder extends ArticleViewHolder {

        public NoPicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindArticle(Article article) {
            super.bindArticle(article);
        }
    }

    /**
     * Shows the article's cover in one large image view.
     */
    static class BigPicViewHolder extends ArticleViewHolder {
        ImageView bigPicView ;

        public BigPicViewHolder(View view) {
            super(view);
            bigPicView = (ImageView) view.findViewById(R.id
                    .hot_item_big_pic_sdv);
        }

        @Override
        public void bindArticle(final Article article) {
            super.bindArticle(article);
            String cover = article.getCover();
            // An empty cover is only logged; loading still goes ahead with it.
            if (TextUtils.isEmpty(cover)) {
                com.orhanobut.logger.Logger.e("图片路径为空?");
            }

            // Scales to the view's exact size, draws through CenterCropBitmapDisplayer, shows a
            // gray placeholder while loading, and caches in memory and on disk.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.simple_gray_image)
                    .displayer(new CenterCropBitmapDisplayer(0))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(cover,
                    bigPicView, options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                      com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                      View view, Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }

    }

    /**
     * Base holder for all three layouts; each layout must provide the time, title and read count
     * views looked up here.
     */
    static abstract class ArticleViewHolder extends RecyclerView.ViewHolder {

        View rootView ;
        TextView timeText ;
        TextView titleText ;
        TextView readCountText ;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView ;

            timeText = (TextView) itemView.findViewById(R.id
                    .hot_item_time);
            titleText = (TextView) itemView.findViewById(R.id
                    .hot_item_title);
            readCountText = (TextView) itemView.findViewById(R.id
                    .hot_itme_read_count);
        }

        /**
         * Subclasses call this first and then load their images.
         */
        public void bindArticle(Article article) {
            String time = formatTime(article.getCreatedAt());
            int readCount = article.getViewCount();
            String title = article.getTitle();

            timeText.setText(time);
            titleText.setText(title);
            readCountText.setText(readCount + " 阅读");
        }

        /**
         * Replaces any earlier click listener on the row with one carrying the new position.
         */
        public void setItemListener(final ArticleItemListener listener, final int i) {
            rootView.setOnClickListener(new ArticleItemClickListener
                    (this,listener,i));
        }

        /**
         * Uses the same day, hour and minute split as the request list, but a day or more is
         * formatted by DateUtil in month-day-hour-minute style. Under a minute it shows 0分钟前, with
         * no separate text. Example: 2 h 59 min gives hour 2, so 2小时前.
         */
        public String formatTime(Date date) {
            long createTime = date.getTime();
            long elapsed = System.currentTimeMillis() - createTime;
            int day = (int) (elapsed / (1000L * 60 * 60 * 24));
            int hour = (int) (elapsed / (1000L * 60 * 60) - day * 24);
            int min = (int) (elapsed / (1000L * 60) - day * 24 * 60 -
                    hour * 60);

            String time = "";
            if (day != 0) {
                time = DateUtil.DateToString(date,
                        DateUtil.DateStyle.MM_DD_HH_MM);
            } else if (hour != 0) {
                time = hour + "小时前";
            } else {
                time = min + "分钟前";
            }

            return time;
        }

        public void recycle() {

        }
    }

    /**
     * Shows up to three thumbnails side by side.
     */
    static class ManyPicViewHolder extends ArticleViewHolder {

        ImageView firstPicView;
        ImageView secondPicView;
        ImageView thirdPicView;

        public ManyPicViewHolder(View view) {
            super(view);
            firstPicView = (ImageView) view.findViewById(R.id
                    .hot_item_many_pic_sdv0);
            secondPicView = (ImageView) view.findViewById(R.id
                    .hot_item_many_pic_sdv1);
            thirdPicView = (ImageView) view.findViewById(R.id
                    .hot_item_many_pic_sdv2);
        }

        @Override
        public void bindArticle(final Article article) {
            super.bindArticle(article);

            // The list is non-null and non-empty here because this holder is only created for
            // TYPE_MANY_PIC, which getItemViewType returns only for such a list; so index 0 is
            // always present.
            final List<String> picPaths = article
                    .getThumbnails();

            // The layout has three image slots, filled from indexes 0 to 2. A list size other than
            // 3 is logged first; a slot past the list's end is left empty.
            if (picPaths.size() != 3) {
                com.orhanobut.logger.Logger.e("缩略图组的size不为3?" + picPaths.toString());
            }

            // Stretches each thumbnail to the view's exact size, shows a gray placeholder while
            // loading, and caches in memory and on disk; RoundedBitmapDisplayer with radius 0
            // leaves the corners square.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageOnLoading(R.drawable.simple_gray_image).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // Each slot gets its own ArticleImageListener, which sets that view's height when
            // loading starts.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(picPaths.get(0), firstPicView, options, new ArticleImageListener());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(picPaths.size() > 1 ? picPaths.get(1) : null, secondPicView, options, new ArticleImageListener());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(picPaths.size() > 2 ? picPaths.get(2) : null, thirdPicView, options, new ArticleImageListener());
        }
    }

    /**
     * Called with the bind-time position when a row is tapped.
     */
    public interface ArticleItemListener {
        void onItemClick(int position);
    }

    /**
     * Only onLoadingStarted acts: it sets the view's height so all thumbnails share one size
     * before their bitmaps arrive.
     */
    static class ArticleImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // 高度取三列图片单列宽度的 3/4
            int width = Utils.getWindowWidth(view.getContext()) - Utils.dip2px(view.getContext(), 30.0F);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // width / 3 is integer division done before the 0.75 factor. Example: a 1080 px window
            // with the 30 dp margin at 90 px gives width 990, 990 / 3 = 330, and 330 * 0.75 =
            // 247.5, truncated to 247 px.
            params.height = (int) (width / 3 * 0.75);
            view.setLayoutParams(params);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
