/*
 * getByAlbum opens the system picker with REQUEST_ALBUM. The activity must forward its
 * onActivityResult here, with the output size and aspect ratio. The picked image is decoded in
 * full, cut to the largest centred region of that ratio, scaled to outputX by outputY, and handed
 * to the callback on the calling thread.
 */
package com.alrivel.rarering.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the album; the result is cropped here (the centred part of the aspect
 * ratio, scaled to the output size) and handed to a CropCallBack.
 */
public class SelectPicUtil {
    public static final int REQUEST_ALBUM = 0x51;

    public interface CropCallBack {
        void callBack(Bitmap bitmap);
    }

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** Acts only on a successful album result; others are left to the caller. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        int outputX, int outputY, int aspectX, int aspectY, CropCallBack callBack) {
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked == null) {
                return;
            }
            // Width is the smaller of the full width and the width the full height allows. For
            // example, 1000 by 800 at 1:1 gives min(1000, 800) = 800, height 800, cut from x =
            // 100, y = 0. An aspectY of 0 throws ArithmeticException.
            int width = Math.min(picked.getWidth(), picked.getHeight() * aspectX / aspectY);
            // Integer division truncates: width 1000 at 4:3 gives height 750, and an aspectX of 0
            // throws ArithmeticException.
            int height = width * aspectY / aspectX;
            Bitmap cropped = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2,
                    (picked.getHeight() - height) / 2, width, height);
            // If outputX:outputY differs from aspectX:aspectY, the scaled result is stretched.
            callBack.callBack(Bitmap.createScaledBitmap(cropped, outputX, outputY, true));
        } catch (IOException e) {
            // Only an IOException is caught; it is printed and the callback is not called.
            e.printStackTrace();
        }
    }
}
