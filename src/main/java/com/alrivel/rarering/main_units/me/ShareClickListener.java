/*
 * Opens a share panel on click that offers four platforms. The panel uses the app's name as title,
 * its description as text, a fixed target link and the app icon as image. The outcome goes to a
 * ShareResultListener built around this listener, which reaches the fragment through it.
 */
package com.alrivel.rarering.main_units.me;

import android.graphics.BitmapFactory;
import android.view.View;

import com.alrivel.rarering.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class ShareClickListener implements View.OnClickListener {
    final MeFragment fragment;

    ShareClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        // Only these platforms appear in the panel, in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        // The icon bitmap is decoded from the mipmap resource on every click and wrapped for the
        // share panel.
        UMImage image = new UMImage(fragment.getActivity(), BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.ic_white_196));
        new ShareAction(fragment.getActivity())
                .setDisplayList(displaylist)
                .withText(fragment.getContext().getString(R.string.app_info))
                .withTitle(fragment.getContext().getString(R.string.app_name))
                .withTargetUrl("http://m.sharelink.example")
                .withMedia(image)
                .setListenerList(new ShareResultListener(this)).open();
    }
}
