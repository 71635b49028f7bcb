/* Stand-in for FlycoTabLayout's tab entity, CustomTabEntity (not served). */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** The icon of the selected tab (resource id). */
    int getTabSelectedIcon();

    /** The icon of an unselected tab (resource id). */
    int getTabUnselectedIcon();
}
