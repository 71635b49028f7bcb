package com.alrivel.rarering;

class MainTabSelectListener implements com.flyco.tablayout.a.b_2 {

    final MainActivity activity;

    MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // false switches pages without smooth scrolling; tab index equals page index.
        activity.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void b(int position) {

    }
}
