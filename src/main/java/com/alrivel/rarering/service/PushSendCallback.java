/*
 * Completion handler for PushManager.sendPush: a failure only prints its stack trace, and success
 * does nothing.
 */
package com.alrivel.rarering.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SendCallback;

class PushSendCallback extends SendCallback {
    final PushManager pushManager;
    PushSendCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }
    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
