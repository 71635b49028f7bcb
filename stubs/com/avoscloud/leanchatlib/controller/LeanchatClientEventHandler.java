/* Stand-in for leanchatlib (not served): the chat connection state. */
package com.avoscloud.leanchatlib.controller;

import com.avoscloud.leanchatlib.event.ConnectionChangeEvent;

public class LeanchatClientEventHandler {
    private static LeanchatClientEventHandler instance;
    boolean connect;

    public static synchronized LeanchatClientEventHandler getInstance() {
        if (instance == null) {
            instance = new LeanchatClientEventHandler();
        }
        return instance;
    }

    public boolean isConnect() {
        return connect;
    }

    void setConnectAndNotify(boolean isConnect) {
        connect = isConnect;
        de.greenrobot.event.EventBus.getDefault().post(new ConnectionChangeEvent(isConnect));
    }
}
