package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.alrivel.rarering.utils.Utils;

import java.util.List;

class SearchUserCallback extends FindCallback<PublicUserInfo> {

    final AddRequestInfoActivity activity;

    SearchUserCallback(AddRequestInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<PublicUserInfo> list, AVException e) {

        // The progress indicator is hidden first, whatever the result. A failure shows its text;
        // otherwise exactly one user must match, and zero or several matches show nothing.
        activity.showProgress(false, false, "");
        if (e != null) {
            e.printStackTrace();
            Utils.toast(activity, ExceptionUtils.getExceptionType(e));
        } else if (list.size() != 1) {
            com.orhanobut.logger.Logger.e("list size is not 1?>>" + list.toString());
        } else {
            AddRequestInfoActivity.showUserInfo(activity, list.get(0));
        }
    }
}
