/*
 * Receives the result of opening the chat client. It passes success, or the error, to an optional
 * ClientOpenCallback and then clears the application's loginInProgress flag.
 */
package com.alrivel.rarering;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class ChatLoginClientCallback extends AVIMClientCallback {
    final MainApplication application;
    final MainApplication.ClientOpenCallback callback;

    ChatLoginClientCallback(MainApplication application, MainApplication.ClientOpenCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void done(AVIMClient client, AVIMException e) {
        if (e == null) {
            if (callback != null) {
                callback.onOpened();
            }
        } else {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        // The flag is cleared after either outcome, so this attempt never blocks a later login.
        application.loginInProgress = false;
    }
}
