/*
 * Handles the outcome of opening the chat client. Success posts a ChatLoginSuccessEvent on the
 * default EventBus, and an error posts a ChatLoginRetry to the application's main handler with a
 * one-second delay.
 */
package com.alrivel.rarering;

import com.avos.avoscloud.im.v2.AVIMException;
import com.alrivel.rarering.events.ChatLoginSuccessEvent;

class ChatLoginHandler implements MainApplication.ClientOpenCallback {
    final MainApplication application;

    ChatLoginHandler(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onOpened() {
        com.orhanobut.logger.Logger.d("登录聊天服务器成功");

        de.greenrobot.event.EventBus.getDefault().post(new ChatLoginSuccessEvent());
    }


    @Override
    public void onError(AVIMException e) {
        // Each failure schedules one new attempt, and nothing here limits the number of retries.
        application.mainHandler.postDelayed(new ChatLoginRetry(this), 1000L);
    }
}
