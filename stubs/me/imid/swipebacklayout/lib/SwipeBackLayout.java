/* Stand-in for SwipeBackLayout's layout (not served): wraps an activity's content; a drag from the
   left edge slides the content along and, past a third of the width, finishes the activity. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private final float edge;
    private final int slop;
    private boolean enabled = true;
    private boolean dragging;
    private float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edge = 20 * getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        View content = getChildAt(0);
        // Moves the content off to the right at once and finishes, whereas the library animates
        // the slide and finishes the activity when the slide ends.
        if (content != null) content.setTranslationX(getWidth());
        activity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Returns true while a gesture that began at the left edge is followed. */
    private boolean track(MotionEvent ev) {
        if (!enabled) return false;
        View content = getChildAt(0);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                return downX < edge;
            case MotionEvent.ACTION_MOVE:
                if (downX < 0 || downX >= edge) return false;
                if (!dragging && dx > slop) dragging = true;
                if (dragging && content != null) content.setTranslationX(Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean followed = downX >= 0 && downX < edge;
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else if (content != null) {
                    content.setTranslationX(0);
                }
                dragging = false;
                downX = -1;
                return followed;
        }
        return false;
    }
}
