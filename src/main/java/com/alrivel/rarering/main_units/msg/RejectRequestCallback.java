/*
 * Reports the result of saving a rejected friend request. Success shows a toast and hides the
 * request buttons; failure shows the error type and re-enables the clicked view for another try.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

class RejectRequestCallback extends SaveCallback{

    final RejectRequestClickListener host;
    final View view;

    RejectRequestCallback(RejectRequestClickListener host, View view){
        this.host = host;
        this.view = view;
    }

    @Override
    public void done(AVException e) {
        if (e==null){
            Utils.toast(host.activity,"已拒绝!");
            host.activity.hideButtons();
        }else {
            e.printStackTrace();
            Utils.toast(host.activity, ExceptionUtils.getExceptionType(e));
            view.setClickable(true);
        }
    }
}
