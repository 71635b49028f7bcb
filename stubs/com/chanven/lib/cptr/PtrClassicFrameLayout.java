/* Stand-in for CommonPullToRefresh's PtrClassicFrameLayout (not served): the PtrFrameLayout the
   layouts name. */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no header view, unlike the library's classic layout, which adds a default one.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
