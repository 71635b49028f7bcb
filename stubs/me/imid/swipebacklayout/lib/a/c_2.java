/* Stand-in for SwipeBackLayout's SwipeBackActivityHelper (not served), under the name its callers
   use: puts the activity's content inside a SwipeBackLayout. */
package me.imid.swipebacklayout.lib.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class c_2 {
    private final Activity activity;
    private SwipeBackLayout layout;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    /** On create: makes the layout. */
    public void a() {
        layout = new SwipeBackLayout(activity);
    }

    /** On post-create: moves the window's content into the layout. */
    public void b() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
    }

    public View a(int id) {
        return layout == null ? null : layout.findViewById(id);
    }

    public SwipeBackLayout c() {
        return layout;
    }
}
