package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.alrivel.rarering.utils.ExceptionUtils;

import f.bh;

class UploadFileMapper implements f.d.z<AVFile, bh<String>> {
    final SetUserPrivateInfoActivity activity;

    UploadFileMapper(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public bh<String> a(AVFile avFile) {
        bh<String> uploadChain = null;
        try {
            avFile.save();
            uploadChain = bh.b(avFile.getUrl());
        } catch (AVException e) {
            e.printStackTrace();
            activity.showToast(ExceptionUtils.getExceptionType(e));
            activity.showProgress2(false, false, "");
        }
        return uploadChain;
    }
}
