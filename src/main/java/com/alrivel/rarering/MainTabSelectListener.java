/*
 * Moves MainActivity's pager to the tapped tab; reselecting a tab does nothing.
 */
package com.alrivel.rarering;

import com.flyco.tablayout.listener.OnTabSelectListener;

class MainTabSelectListener implements OnTabSelectListener {

    final MainActivity activity;

    MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // false switches pages without the smooth-scroll animation.
        activity.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
