/* Stand-in for SwipeBackLayout's SwipeBackActivityHelper (not served): puts the activity's content
   inside a SwipeBackLayout. */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Makes the layout. */
    public void onActivityCreate() {
        // Only builds the layout, unlike the library's helper, which also clears the window
        // background here.
        layout = new SwipeBackLayout(activity);
    }

    /** Moves the window's content into the layout. */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
    }

    public View findViewById(int id) {
        return layout == null ? null : layout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return layout;
    }
}
