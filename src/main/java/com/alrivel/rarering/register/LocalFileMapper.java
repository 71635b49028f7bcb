/*
 * Forms the first step of the head-icon upload chain. It turns the chosen local image path into an
 * AVFile named with the activity's headIconName and emits it as a one-item Observable.
 */
package com.alrivel.rarering.register;

import com.avos.avoscloud.AVFile;

import rx.Observable;

import java.io.FileNotFoundException;

class LocalFileMapper implements rx.functions.Func1<String, Observable<AVFile>> {
    final SetUserPrivateInfoActivity activity;

    LocalFileMapper(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<AVFile> call(String file) {
        Observable<AVFile> avFileChain;
        try {
            avFileChain = Observable.just(
                    AVFile.withAbsoluteLocalPath(activity.headIconName, file)
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file does not end the stream: an empty AVFile is emitted and passed on to
            // the upload step instead.
            avFileChain = Observable.just(new AVFile());
        }
        return avFileChain;
    }
}
