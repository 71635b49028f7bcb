/*
 * Sends the back click to ConversationActivity.closeActivity instead of finish, so how the chat
 * screen is left is decided in that method.
 */
package com.alrivel.rarering.main_units.msg;

import android.view.View;

/**
 * A click closes ConversationActivity through closeActivity.
 */
class ConversationBackListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationBackListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
