/* Stand-in for leanchatlib (not served): user names from the app's user provider. */
package com.avoscloud.leanchatlib.utils;

import android.text.TextUtils;

public class ThirdPartUserUtils {
    private static ThirdPartUserUtils instance;
    private static ThirdPartDataProvider provider;

    public interface ThirdPartDataProvider {
        /** The display name of a user (client id = user object id), or null. */
        String getUserName(String userId);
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
}
