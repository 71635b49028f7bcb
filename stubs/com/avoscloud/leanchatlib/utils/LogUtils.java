/* Stand-in for leanchatlib (not served): logging; ChatManager.setDebugEnabled turns on the debug lines. */
package com.avoscloud.leanchatlib.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "leanchatlib";
    public static boolean debugEnabled;

    public static void d(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "", e);
    }
}
