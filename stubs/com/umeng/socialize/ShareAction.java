/* Stand-in for the Umeng social SDK's ShareAction (not served): open() shows a panel of the
   platforms; the one picked gets the share (written to the log) and the listener hears the result;
   closing the panel shares nothing. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private String text;
    private String title;
    private String url;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setListenerList(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the panel; picking a platform shares there. */
    public void open() {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) labels[i] = platforms[i].label();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("ShareAction", platforms[which] + ": " + title + " / " + text + " / " + url
                                + (media != null ? " / image" : ""));
                        // Reports success as soon as a platform is picked, while the SDK reports
                        // the result only after the platform app has finished the share.
                        if (listener != null) listener.onResult(platforms[which]);
                    }
                })
                .show();
    }
}
