package com.alrivel.rarering.register;

import com.avos.avoscloud.AVFile;

import f.bh;

import java.io.FileNotFoundException;

class LocalFileMapper implements f.d.z<String, bh<AVFile>> {
    final SetUserPrivateInfoActivity activity;

    LocalFileMapper(SetUserPrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public bh<AVFile> a(String file) {
        bh<AVFile> avFileChain;
        try {
            avFileChain = bh.b(
                    AVFile.withAbsoluteLocalPath(activity.headIconDir, file)
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            avFileChain = bh.b(new AVFile());
        }
        return avFileChain;
    }
}
