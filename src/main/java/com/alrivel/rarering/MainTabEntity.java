package com.alrivel.rarering;

/**
 * position indexes tabTitles, tabSelectedIcons and tabIcons, so it must stay within 0..3.
 */
class MainTabEntity implements com.flyco.tablayout.a.a_2 {

    final MainActivity activity;
    final int position;

    MainTabEntity(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public String a() {
        return activity.tabTitles[position];
    }

    @Override
    public int b() {
        return activity.tabSelectedIcons[position];
    }

    @Override
    public int c() {
        return activity.tabIcons[position];
    }

}
