/*
 * Receives the outcome of a share started by ShareClickListener. A success shows a toast through
 * the fragment's activity, an error is logged with its throwable, and a cancel does nothing.
 */
package com.alrivel.rarering.main_units.me;

import com.alrivel.rarering.utils.Utils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener shareClickListener) {
        this.clickListener = shareClickListener;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Utils.toast(clickListener.fragment.getActivity(), "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        com.orhanobut.logger.Logger.e("失败啦？", throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
