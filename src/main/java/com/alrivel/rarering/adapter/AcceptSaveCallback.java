/*
 * Receives the result of saving an accepted friend request. On success it starts a single
 * conversation with the requester, shows a success toast and swaps the accept button for the
 * accepted label. On failure it prints the stack trace and shows a failure toast.
 */
package com.alrivel.rarering.adapter;

import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

class AcceptSaveCallback extends SaveCallback {
    final AcceptClickListener parent;
    final View view;

    AcceptSaveCallback(AcceptClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            // Conversation creation goes through the holder and continues in
            // ConversationCreatedCallback and then SendMessageCallback; the label's text was
            // already set by showAcceptButton.
            parent.holder.createConversation(parent.request);
            Toast.makeText(view.getContext(), "添加好友成功", Toast
                    .LENGTH_SHORT).show();
            parent.holder.acceptedLabel.setVisibility(View
                    .VISIBLE);
            parent.holder.acceptButton.setVisibility(View.GONE);
        } else {
            e.printStackTrace();
            Toast.makeText(view.getContext(), "添加好友失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
