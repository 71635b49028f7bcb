/* Stand-in for leanchatlib (not served): user names from the app's user provider, which fetches an
   unknown user. */
package com.avoscloud.leanchatlib.utils;

import android.text.TextUtils;

public class ThirdPartUserUtils {
    private static ThirdPartUserUtils instance;
    private static ThirdPartDataProvider provider;

    public interface ThirdPartDataProvider {
        /** The display name of a user (client id = user object id), or null. */
        String getUserName(String userId);

        /** Fetches the user from the app's server, then runs then. */
        void fetchUser(String userId, Runnable then);
    }

    public static void setThirdPartUserProvider(ThirdPartDataProvider thirdPartDataProvider) {
        provider = thirdPartDataProvider;
    }

    public static synchronized ThirdPartUserUtils getInstance() {
        if (instance == null) {
            instance = new ThirdPartUserUtils();
        }
        return instance;
    }

    /** The provider's name for the user, else the id itself. */
    public String getUserName(String userId) {
        String name = provider == null ? null : provider.getUserName(userId);
        return TextUtils.isEmpty(name) ? userId : name;
    }

    /** Runs then once the provider knows the user's name: at once, or after the provider's fetch. */
    public void fetchUser(String userId, Runnable then) {
        if (provider == null || !TextUtils.isEmpty(provider.getUserName(userId))) {
            then.run();
        } else {
            provider.fetchUser(userId, then);
        }
    }
}
