/*
 * Hosts FavoriteFragment in a plain fragment container. On first creation it adds a new instance
 * under a fixed tag. After recreation the fragment manager has already restored that fragment, so
 * it is found by the tag and shown instead of being added a second time.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;

import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.main_units.hot.FavoriteFragment;

public class MyFavoriteActivity extends SwipeBackActivity {

    private static final String FRAGMENT_TAG = "favorite_fragment";

    private FavoriteFragment favoriteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            favoriteFragment = FavoriteFragment.newInstance(2);
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, favoriteFragment, FRAGMENT_TAG)
                .commit();
        } else {
            favoriteFragment = (FavoriteFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            getSupportFragmentManager()
                .beginTransaction()
                .show(favoriteFragment)
                .commit();
        }
    }
}
