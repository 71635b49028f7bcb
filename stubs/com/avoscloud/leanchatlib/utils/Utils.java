/* Stand-in for leanchatlib (not served): message helpers. */
package com.avoscloud.leanchatlib.utils;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class Utils {
    /** The one-line text of a message (here every message is text). */
    public static String getMessageeShorthand(Context context, AVIMMessage message) {
        return message.getContent() == null ? "" : message.getContent();
    }
}
