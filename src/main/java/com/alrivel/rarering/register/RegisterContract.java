/*
 * Declares the contract between the registration screen and its presenter. The view side takes
 * countdown, warning, navigation, loading, step and finish calls and reports its mode. The
 * presenter side takes phone-number, verification-code and password actions, and the listener type
 * adds nothing to its base.
 */
package com.alrivel.rarering.register;

import com.alrivel.rarering.base.BaseContract;

public interface RegisterContract {
    interface RegisterActivityView extends BaseContract.BaseActivityView {
        void startCountdown();

        void onWarning(String warning);

        void startIntent(android.content.Intent intent);

        void showLoading(boolean show, boolean cancelable, String message);

        void setStep(int step);

        String getMode();

        void finish();
    }

    /**
     * Every method returns void, so a presenter reports its results back through the view methods
     * declared above.
     */
    interface RegisterPresenter extends BaseContract.BasePresenter {

        void requestSmsCode(String phoneNumber);

        void loginWithCode(String phoneNumber, String verifyCode);

        void submitPassword(String password);

        void verifyBoundPhone(String phoneNumber, String verifyCode);

        void bindPhoneNumber(String phoneNumber);
    }

    interface RegisterListener extends BaseContract.BaseListener {

    }
}
