/* Stand-in for SwipeBackLayout's Utils (not served). */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    /** The library turns the window translucent before the slide-out; this stand-in slides over
        an opaque window, so there is nothing to change. */
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
