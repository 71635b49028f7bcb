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
        // The file name is the current millisecond count plus ".png"; two crops in the same
        // millisecond would share a name.
        activity.headIconDir = System.currentTimeMillis() + ".png";
        activity.headIconPath = FileUtils.saveBitmap(bitmap, activity.headIconDir, Bitmap.CompressFormat.PNG);
        // The bitmap is recycled right after saving and must not be used past this line.
        bitmap.recycle();
        // An empty path means saving failed; the image view stays unchanged and only a log line is
        // written.
        if (!TextUtils.isEmpty(activity.headIconPath)) {

            com.b.a.b.c_2 displayImageOptions = new com.b.a.b.c_2.a_2().e(true).a(com.b.a.b.a.d_2.EXACTLY)
                    .b(R.drawable.simple_gray_image).a(new com.b.a.b.c.c_2(10)).b(true).d(true)
                    .c(R.drawable.defatu_hear_icon_white).d();
            com.b.a.b.d_2.a().a(Uri.fromFile(new File(activity.headIconPath)).toString(),
                    activity.headIconView,
                    displayImageOptions);

        } else {
            com.c.a.e_2.b("保存图片失败?");
        }
    }
}
