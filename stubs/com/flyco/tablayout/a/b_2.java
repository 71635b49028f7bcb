/* Stand-in for FlycoTabLayout's OnTabSelectListener (not served), under the name its callers use. */
package com.flyco.tablayout.a;

public interface b_2 {
    /** A tab other than the current one was tapped. */
    void a(int position);

    /** The current tab was tapped again. */
    void b(int position);
}
