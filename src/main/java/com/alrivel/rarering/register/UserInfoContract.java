/*
 * Groups the interfaces between the user-info screen and its presenter. The view offers a mode
 * string, ending the flow, a warning, starting another page and a loading dialog. The presenter
 * offers one action trigger.
 */
package com.alrivel.rarering.register;

import com.alrivel.rarering.base.BaseContract.BaseActivityView;
import com.alrivel.rarering.base.BaseContract.BaseListener;
import com.alrivel.rarering.base.BaseContract.BasePresenter;

/**
 * View and presenter contracts for SetUserPrivateInfoActivity; UserInfoListener adds nothing
 * beyond BaseListener.
 */
public interface UserInfoContract {
    interface UserInfoListener extends BaseListener {

    }

    interface UserInfoPresenter extends BasePresenter {
        /**
         * The presenter's single entry point from the view.
         */
        void onAction();
    }

    interface UserInfoView extends BaseActivityView {
        String getMode();

        void finishFlow();

        void showWarning(String warning);

        void startPage(android.content.Intent intent);

        void showLoading(boolean show, boolean cancelable, String message);
    }
}
