/*
 * Callback for the user-data reload started by MembershipActivateTask. It shows a short toast
 * confirming the membership, using the application as its context.
 */
package com.alrivel.rarering;

import android.widget.Toast;

import com.alrivel.rarering.beans.UserInfoHolder;

class MembershipCallback implements UserInfoHolder.getDataCallBack {
    final MembershipActivateTask task;

    MembershipCallback(MembershipActivateTask task) {
        this.task = task;
    }

    @Override
    public void callBack() {
        Toast.makeText(task.application, "开通会员成功", Toast.LENGTH_SHORT).show();
    }
}
