/*
 * Turns the raw system-message query result into a list of MessageTemplate. It pulls each row's
 * included "message" pointer out in order and passes the list to the wrapped callback.
 */
package com.alrivel.rarering.main_units.msg;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.alrivel.rarering.beans.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

class MessageQueryCallback extends FindCallback<AVObject> {
    final SystemMsgActivity activity;
    final FindCallback callback;

    MessageQueryCallback(SystemMsgActivity activity, FindCallback findCallback) {
        this.activity = activity;
        this.callback = findCallback;
    }

    @Override
    public void done(List<AVObject> objs, AVException e) {
        List<MessageTemplate> messages = new ArrayList<>();
        if (e == null) {
            for (AVObject object : objs) {
                MessageTemplate template = (MessageTemplate) object.getAVObject("message");
                messages.add(template);
            }
            callback.done(messages, null);
        } else {
            // On failure the wrapped callback still receives a list, empty, together with the
            // exception.
            callback.done(messages, e);
        }
    }
}
