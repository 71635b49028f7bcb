/*
 * Forms the second step of the head-icon upload chain. It saves the AVFile with a blocking call
 * and emits the file's URL; on AVException it shows the error type as a toast and hides the
 * loading dialog.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.alrivel.rarering.utils.ExceptionUtils;

import rx.Observable;

class UploadFileMapper implements rx.functions.Func1<AVFile, Observable<String>> {
    final SetUserPrivateInfoActivity activity;

    UploadFileMapper(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<String> call(AVFile avFile) {
        Observable<String> uploadChain = null;
        try {
            // save() blocks, which is why the activity's chain switches to the io scheduler before
            // this mapper runs.
            avFile.save();
            uploadChain = Observable.just(avFile.getUrl());
        } catch (AVException e) {
            e.printStackTrace();
            activity.showToast(ExceptionUtils.getExceptionType(e));
            activity.showLoading(false, false, "");
        }
        return uploadChain;
    }
}
