/*
 * Formats a date with a DateStyle pattern under the Chinese locale; a null date gives an empty
 * string.
 */
package com.alrivel.rarering.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public enum DateStyle {
        MM_DD_HH_MM("MM-dd HH:mm");

        final String pattern;

        DateStyle(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String DateToString(Date date, DateStyle style) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. MM_DD_HH_MM gives a
        // two-digit month and day, then 24-hour time, with no year.
        return date == null ? "" : new SimpleDateFormat(style.pattern, Locale.CHINA).format(date);
    }
}
