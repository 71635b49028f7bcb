/* Stand-in for leanchatlib (not served): the chat connection went up or down. */
package com.avoscloud.leanchatlib.event;

public class ConnectionChangeEvent {
    public boolean isConnect;

    public ConnectionChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
