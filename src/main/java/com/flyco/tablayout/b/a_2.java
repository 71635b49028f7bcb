package com.flyco.tablayout.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds all fragments to one container and keeps only the selected one visible.
 */
public class a_2 {

    private FragmentManager a;
    private int b;
    private ArrayList<Fragment> c;
    private int d;

    public a_2(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.a = fragmentManager;
        this.b = containerId;
        this.c = fragments;
        c();
    }

    /**
     * Each fragment gets its own committed transaction, then index 0 is selected. With an empty
     * list d becomes 0 and b() throws.
     */
    private void c() {
        FragmentTransaction transaction;
        for (Fragment f : c) {
            transaction = a.beginTransaction();
            transaction.add(b, f).hide(f).commit();
        }
        a(0);
    }

    // shows the fragment at the given index and hides all others
    public void a(int index) {
        FragmentTransaction ft;
        for (int i = 0; i < c.size(); i++) {
            ft = a.beginTransaction();
            Fragment fragment = c.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Stored even when no index matched, so b() throws for an index outside 0..size-1.
        d = index;
    }

    public int a() {
        return d;
    }

    public Fragment b() {
        return c.get(d);
    }
}
