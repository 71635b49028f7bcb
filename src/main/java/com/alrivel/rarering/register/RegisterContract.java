package com.alrivel.rarering.register;

import com.alrivel.rarering.base.BaseContract;

/**
 * Contract between the register screens and their presenter. Each view and presenter interface
 * extends its BaseContract counterpart.
 */
public interface RegisterContract {
    interface RegisterActivityView extends BaseContract.BaseActivityView {
        void showSaving();

        void onWarning(String warning);

        void startIntent(android.content.Intent intent);

        void showLoading(boolean show, boolean cancelable, String message);

        void setStep(int step);

        String getStep();

        void finish();
    }

    interface RegisterView extends BaseContract.BaseView {

        void showMessage(String message);

        void showTitledMessage(String title, String message);

        void showWarningMessage(String message);

        void showTitledWarning(String title, String message);

        void showNotice(String message);
    }

    interface RegisterPresenter extends BaseContract.BasePresenter {

    }
}
