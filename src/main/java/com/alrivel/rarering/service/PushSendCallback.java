package com.alrivel.rarering.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SendCallback;

class PushSendCallback extends SendCallback {
    final PushManager outer;
    PushSendCallback(PushManager outer) {
        this.outer = outer;
    }
    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
