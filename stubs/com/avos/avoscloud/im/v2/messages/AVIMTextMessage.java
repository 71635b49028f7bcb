/* Stand-in for the LeanCloud IM SDK (not served): a text message (its text is its content). */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Text is the raw content here, not LeanCloud's JSON form.
 */
public class AVIMTextMessage extends AVIMMessage {
    public String getText() {
        return getContent();
    }

    public void setText(String text) {
        setContent(text);
    }
}
