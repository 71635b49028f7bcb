package com.alrivel.rarering.register;

import com.alrivel.rarering.base.BaseContract.BaseActivityView;
import com.alrivel.rarering.base.BaseContract.BaseListener;
import com.alrivel.rarering.base.BaseContract.BasePresenter;

/**
 * View and presenter contracts for this flow; RegisterListener adds nothing beyond BaseListener.
 */
public interface RegisterContract2 {
    interface RegisterListener extends BaseListener {

    }

    interface PresenterView extends BasePresenter {
        void onAction();
    }

    interface RegisterView extends BaseActivityView {
        String getMode();

        void finishFlow();

        void showWarning(String warning);

        void startPage(android.content.Intent intent);

        void showProgress2(boolean show, boolean cancelable, String message);
    }
}
