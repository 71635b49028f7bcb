/* Stand-in for leanchatlib (not served): loading a conversation's history failed. */
package com.avoscloud.leanchatlib.event;

import com.avos.avoscloud.im.v2.AVIMException;

public class GetConversationHistoryFailueEvent {
    public AVIMException e;

    public GetConversationHistoryFailueEvent(AVIMException e) {
        this.e = e;
    }
}
