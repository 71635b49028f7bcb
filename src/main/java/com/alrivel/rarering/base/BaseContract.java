/*
 * Nests the view, presenter and listener root interfaces; only the view root requires members, a
 * toast and a Context.
 */
package com.alrivel.rarering.base;

import android.content.Context;

/**
 * Roots of the screens' view/presenter contracts; each feature's sub-interfaces add the rest.
 */
public interface BaseContract {

    /**
     * What every screen view writes alike.
     */
    interface BaseActivityView {
        void showToast(String text);

        Context getContext();
    }

    interface BasePresenter {
    }

    interface BaseListener {
    }
}
