/*
 * Switches between tab fragments that share one container. The constructor adds every fragment
 * hidden and then shows the first, and each later selection shows one fragment and hides the rest.
 * No fragment is removed or re-added, so each keeps its view while hidden. The list passed in is
 * held, not copied: setFragments walks it, but only the fragments present at construction were
 * added to the container.
 */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds all fragments to one container and keeps only the selected one visible.
 */
public class FragmentChangeManager {

    private FragmentManager mFragmentManager;
    private int mContainerViewId;
    private ArrayList<Fragment> mFragments;
    private int mCurrentTab;

    public FragmentChangeManager(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerId;
        this.mFragments = fragments;
        initFragments();
    }

    /**
     * Each fragment gets its own committed transaction, then index 0 is selected. With an empty
     * list mCurrentTab becomes 0 and getCurrentFragment() throws.
     */
    private void initFragments() {
        FragmentTransaction transaction;
        for (Fragment f : mFragments) {
            transaction = mFragmentManager.beginTransaction();
            // Hiding right after adding keeps every fragment invisible until setFragments picks
            // one. Commits run later, in order, so the show from setFragments is applied after
            // these adds.
            transaction.add(mContainerViewId, f).hide(f).commit();
        }
        setFragments(0);
    }

    // shows the fragment at the given index and hides all others
    public void setFragments(int index) {
        FragmentTransaction ft;
        for (int i = 0; i < mFragments.size(); i++) {
            // One transaction per fragment, committed in list order. For index 1 of three
            // fragments, fragments 0 and 2 are hidden and fragment 1 is shown.
            ft = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Stored even when no index matched, so getCurrentFragment() throws for an index outside
        // 0..size-1.
        mCurrentTab = index;
    }

    /**
     * The index last passed to setFragments, which is 0 right after construction.
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrentTab);
    }
}
