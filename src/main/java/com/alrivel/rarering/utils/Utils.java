/*
 * Small Android helpers for screens: short toasts, a modal spinner dialog the caller must dismiss
 * itself, screen width and dp-to-pixel conversion from the display metrics, the app's version
 * name, and early loading of the AsyncTask class.
 */
package com.alrivel.rarering.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class Utils {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows and returns a spinner dialog that the back key cannot close. */
    public static ProgressDialog showSpinnerDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 is 15.0
        // + 0.5, giving 15, and 11 dp is 16.5 + 0.5, giving 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string instead of throwing when the package is not found.
            return "";
        }
    }

    /**
     * Loads AsyncTask on the main thread first, so its handler is bound to the main looper.
     */
    public static void fixAsyncTaskBug() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
