/*
 * Plugs into Universal Image Loader as a BitmapDisplayer. When the wrapped view is an ImageView,
 * its scale type is set to CENTER_CROP before the bitmap is set. FadeInBitmapDisplayer.animate
 * then fades the view in, but only if a positive duration was given.
 */
package com.alrivel.rarering.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the image center-cropped in its view, fading in over durationMillis (0: no fade).
 */
public class CenterCropBitmapDisplayer implements BitmapDisplayer {
    private final int durationMillis;

    public CenterCropBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Other view types get the bitmap without this scale change, and a null view fails
        // instanceof, so this step is skipped.
        if (imageAware.getWrappedView() instanceof ImageView) {
            ((ImageView) imageAware.getWrappedView()).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageAware.setImageBitmap(bitmap);
        // Negative durations act like 0: no animation.
        if (durationMillis > 0) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
        }
    }
}
