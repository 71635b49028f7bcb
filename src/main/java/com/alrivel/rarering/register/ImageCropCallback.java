/*
 * Handles a cropped head image. It saves the bitmap to a PNG file, records its name and path on
 * the activity, and shows the saved file in headIconView through Universal Image Loader. If the
 * save gives an empty path, it only logs an error.
 */
package com.alrivel.rarering.register;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alrivel.rarering.R;
import com.alrivel.rarering.utils.FileUtils;
import com.alrivel.rarering.utils.SelectPicUtil;

import java.io.File;

class ImageCropCallback implements SelectPicUtil.CropCallBack {
    final SetUserPrivateInfoActivity activity;

    ImageCropCallback(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so each crop gets a fresh file
        // name such as 1700000000000.png.
        activity.headIconName = System.currentTimeMillis() + ".png";
        activity.headIconPath = FileUtils.saveBitmap(bitmap, activity.headIconName, Bitmap.CompressFormat.PNG);
        // Recycling comes after the save has used the bitmap; from here on the bitmap must not be
        // drawn or read.
        bitmap.recycle();
        if (!TextUtils.isEmpty(activity.headIconPath)) {

            // Uses rounded corners with radius 10, a gray placeholder while loading, a default
            // head icon for an empty URI, and both memory and disk caching.
            com.nostra13.universalimageloader.core.DisplayImageOptions displayImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.simple_gray_image).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.defatu_hear_icon_white).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Uri.fromFile(new File(activity.headIconPath)).toString(),
                    activity.headIconView,
                    displayImageOptions);

        } else {
            // On failure headIconPath keeps whatever saveBitmap returned, so later code must check
            // it before use.
            com.orhanobut.logger.Logger.e("保存图片失败?");
        }
    }
}
