/*
 * Runnable that asks the application to set up the chat client again after a failed login.
 */
package com.alrivel.rarering;

class ChatLoginRetry implements Runnable {
    final ChatLoginHandler handler;

    ChatLoginRetry(ChatLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.application.ensureChatClient();
    }
}
