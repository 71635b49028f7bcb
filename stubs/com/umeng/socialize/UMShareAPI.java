/* Stand-in for the Umeng social SDK's UMShareAPI (not served): sign-in without platform apps. The
   account a platform signs in is the one the system property umeng.<platform>.uid names (platform
   = the SHARE_MEDIA name in lower case, e.g. -Dumeng.qq.uid=123); without it the sign-in is cancelled. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Answers on the main looper: onComplete with the account's auth data, or onCancel. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng." + platform.name().toLowerCase(Locale.US) + ".uid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel(platform, 0);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                if (platform != SHARE_MEDIA.SINA) data.put("openid", uid);
                // The token and its lifetime are fixed values built from the uid, where the SDK
                // passes on what the platform's own sign-in returns.
                data.put("access_token", "token-" + uid);
                data.put("expires_in", "7776000");
                listener.onComplete(platform, 0, data);
            }
        });
    }

    /** No platform app answers here, so there is no result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
