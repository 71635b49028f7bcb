package com.alrivel.rarering.register;

import com.alrivel.rarering.contract.BaseContract;

/**
 * Contract between the register screens and their presenter. Each view and presenter interface
 * extends its BaseContract counterpart.
 */
public interface RegisterContract {
    interface RegisterActivityView extends BaseContract.BaseActivityView {
        void showSaving();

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
