/*
 * Supplies one tab's title and icons to CommonTabLayout by reading MainActivity's parallel arrays
 * at a fixed position.
 */
package com.alrivel.rarering;

import com.flyco.tablayout.listener.CustomTabEntity;

class MainTabEntity implements CustomTabEntity {

    final MainActivity activity;
    /**
     * Must lie within the arrays' bounds, 0 to 3.
     */
    final int position;

    MainTabEntity(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public String getTabTitle() {
        return activity.tabTitles[position];
    }

    @Override
    public int getTabSelectedIcon() {
        return activity.tabSelectedIcons[position];
    }

    @Override
    public int getTabUnselectedIcon() {
        return activity.tabIcons[position];
    }

}
