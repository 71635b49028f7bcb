/*
 * Opens picking an image from the album by passing the owning activity to SelectPicUtil.getByAlbum
 * on each click; the listener keeps no other state.
 */
package com.alrivel.rarering.register;

import android.view.View;

import com.alrivel.rarering.utils.SelectPicUtil;

class AlbumPickClickListener implements View.OnClickListener {
    final SetUserPrivateInfoActivity activity;

    AlbumPickClickListener(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectPicUtil.getByAlbum(activity);
    }
}
