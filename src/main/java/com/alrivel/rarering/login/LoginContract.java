/*
 * Defines how a login screen starts QQ, Weibo or Weixin sign-in, passing its Activity and a
 * ResultCallback, and hands activity results back so the platform SDK can complete the
 * authorization.
 */
package com.alrivel.rarering.login;

import android.app.Activity;
import android.content.Intent;

import com.alrivel.rarering.base.BaseContract.BasePresenter;

import java.util.Map;

public interface LoginContract {

    /**
     * Receives the platform's raw authorization map once the matching AVUser login has completed.
     */
    interface ResultCallback {
        void onSuccess(Map<String, String> authInfo);
    }

    interface ThirdPartyLoginService extends BasePresenter {

        void loginWithQq(Activity view, ResultCallback listener);

        void loginWithWeibo(Activity view, ResultCallback listener);

        void loginWithWeixin(Activity view, ResultCallback listener);

        /**
         * ThirdPartyLoginManager forwards this to the SDK that its first login call created, so it
         * depends on an earlier login call.
         */
        void onActivityResult(Activity view, int requestCode, int resultCode, Intent data);
    }

}
