/* Stand-in for SwipeBackLayout's SwipeBackActivityBase (not served), under the name its callers use. */
package me.imid.swipebacklayout.lib.a;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface b_2 {
    /** The activity's swipe-back layout. */
    SwipeBackLayout a();

    /** Turns the edge drag on or off. */
    void a(boolean enable);

    /** Slides the activity out and finishes it. */
    void b();
}
