/* Stand-in for SwipeBackLayout's SwipeBackActivityBase (not served). */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    /** The activity's swipe-back layout. */
    SwipeBackLayout getSwipeBackLayout();

    /** Turns the edge drag on or off. */
    void setSwipeBackEnable(boolean enable);

    /** Slides the activity out and finishes it. */
    void scrollToFinishActivity();
}
