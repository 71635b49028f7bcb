/*
 * Writes a bitmap into the app's private files directory, reached through
 * MainApplication.instance, which must already be set.
 */
package com.alrivel.rarering.utils;

import android.graphics.Bitmap;

import com.alrivel.rarering.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes bitmap under the app's files folder as name; returns its path, or "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        File file = new File(MainApplication.instance.getFilesDir(), name);
        // try-with-resources closes the stream on success and on failure; an existing file with
        // the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest; lossless formats such as PNG ignore it.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
