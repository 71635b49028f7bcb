/* Stand-in for leanchatlib (not served): a message received by the current user. */
package com.avoscloud.leanchatlib.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class ImTypeMessageEvent {
    public AVIMMessage message;
    public AVIMConversation conversation;
}
