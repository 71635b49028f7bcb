/* Stand-in for FlycoTabLayout's tab entity (CustomTabEntity; not served), under the name its callers use. */
package com.flyco.tablayout.a;

public interface a_2 {
    /** The title. */
    String a();

    /** The icon of the selected tab (resource id). */
    int b();

    /** The icon of an unselected tab (resource id). */
    int c();
}
