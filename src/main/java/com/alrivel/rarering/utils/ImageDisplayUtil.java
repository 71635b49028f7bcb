/*
 * Builds the image-loader options for small rounded pictures; each call returns a new options
 * object.
 */
package com.alrivel.rarering.utils;

import com.alrivel.rarering.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageDisplayUtil {

    /** Head icons: rounded, cached, a grey placeholder while loading. */
    public static DisplayImageOptions getSimpleImageLoaderOptions() {
        // EXACTLY decodes to the target size, and exif orientation is honored.
        // RoundedBitmapDisplayer(10) rounds the corners by 10 pixels. The grey drawable covers
        // both loading and an empty uri.
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.simple_gray_image)
                .showImageForEmptyUri(R.drawable.simple_gray_image)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
