/* Stand-in for CommonPullToRefresh's PtrFrameLayout (not served): holds one list; pulling it down
   from its top starts the handler's refresh, and reaching the end of a RecyclerView child asks the
   load-more listener for the next page. */
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler handler;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;
    private final int slop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.handler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as if the user had pulled (ignored while one runs). */
    public void autoRefresh() {
        if (refreshing || handler == null) return;
        refreshing = true;
        handler.onRefreshBegin(this);
    }

    /**
     * Only clears the flag and moves nothing, unlike the library, which scrolls its header back
     * out of sight when a refresh completes.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** Ends a load-more; hasMore false stops further ones until load-more is enabled again. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    public void setNoMoreData() {
        loadMoreEnable = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    RecyclerView.Adapter adapter = list.getAdapter();
                    if (loadMoreEnable && !loadingMore && !refreshing && loadMoreListener != null
                            && adapter != null && adapter.getItemCount() > 0 && !list.canScrollVertically(1)) {
                        loadingMore = true;
                        loadMoreListener.loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) && pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Follows a downward drag that starts with the list at its top; the list moves with half the drag. */
    private boolean track(MotionEvent ev) {
        // Child 0 is taken as the list, while the library's layout holds a header and a content
        // view and throws when it is given more than two children.
        View content = getChildAt(0);
        if (handler == null || refreshing || content == null) return false;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The top check is fixed here, while the library asks the handler's
                // checkCanDoRefresh, which an app may override.
                if (!pulling && dy > slop && !content.canScrollVertically(-1)) pulling = true;
                if (pulling) content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                boolean start = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && dy / 2 > 40 * getResources().getDisplayMetrics().density;
                pulling = false;
                if (start) autoRefresh();
                return true;
        }
        return false;
    }
}
