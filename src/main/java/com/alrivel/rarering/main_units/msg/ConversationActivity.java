/*
 * Hosts a chat fragment for a conversation with one other user and titles the screen with that
 * user's nickname. The intent decides the conversation: a member id opens a single conversation
 * with that user, and a conversation id looks up an existing one. onNewIntent reruns the same
 * handling. The title comes from a user object passed in the intent, or else from a background
 * user query whose result goes to FetchNicknameCallback. On destroy the activity posts a
 * ConversationClosedEvent with the conversation's id.
 */
package com.alrivel.rarering.main_units.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.activity.ChatFragment;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.event.GetConversationHistoryFailueEvent;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.events.ConversationClosedEvent;

public class ConversationActivity extends SwipeBackActivity {

    public static final String EXTRA_OTHER_USER_INFO = "KEY_OTHER_USER_INFO";
    public static final String EXTRA_OTHER_USER = "KEY_OTHER_USER";
    public static final String EXTRA_OTHER_USER_ID = "KEY_OTHER_USER_ID";
    public static final String EXTRA_CONVERSATION_ID = "KEY_CONVERSATION_ID";
    protected ChatFragment chatFragment;
    protected AVIMConversation conversation;
    private AVUser otherUser;
    /**
     * Starts empty and is filled from the MEMBER_ID or EXTRA_OTHER_USER_ID extra; loadOtherUser
     * queries by it.
     */
    String otherUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(13111);
        // The fragment comes from the layout, so setContentView must run first; handleIntent
        // relies on it through setConversation.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
        handleIntent(getIntent());
        if (otherUser != null) {
            // Reads the nested info the user object already carries. When the nested public info
            // is missing, it falls back to the intent's public info extra, then to a fixed title.
            PrivateUserInfo privateUserInfo = (PrivateUserInfo) otherUser.getAVObject("privacyUserInfo");
            PublicUserInfo publicUserInfo = (PublicUserInfo) privateUserInfo.getAVObject("publicUserInfo");
            if (publicUserInfo == null) {
                Bundle bundle = getIntent().getExtras();
                publicUserInfo = (PublicUserInfo) bundle.get(EXTRA_OTHER_USER_INFO);
            }
            setTitleName(publicUserInfo != null ? publicUserInfo.getNickName() : "在对话中");
        } else {
            // Without a user object in the intent, the nickname is fetched from the server
            // instead.
            loadOtherUser();
        }
    }

    public void onEvent(GetConversationHistoryFailueEvent event) {
        // A lost connection is noticed but not handled.
        if (event.e.getMessage().contains("Connection Lost")) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Any back key event, press or release, finishes the activity, and the event still goes on
        // to the default handling.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    final void closeActivity() {
        finish();
    }

    private void loadOtherUser() {
        ThirdPartUserUtils.getInstance().getUserName(otherUserId);
        AVQuery<AVUser> avQuery = AVUser.getQuery();
        avQuery.whereEqualTo("objectId", otherUserId);
        // Including both pointer levels fetches the private and public info in the same query, so
        // the callback can reach the nickname without further fetches.
        avQuery.include("privacyUserInfo");
        avQuery.include("privacyUserInfo.publicUserInfo");
        avQuery.findInBackground(new FetchNicknameCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Null extras leave every field as it was.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // A member id takes precedence over a conversation id when both are present.
            if (bundle.containsKey(Constants.MEMBER_ID)) {
                otherUserId = bundle.getString(Constants.MEMBER_ID);
                openSingleConversation(otherUserId);
                loadOtherUser();
            } else if (bundle.containsKey(Constants.CONVERSATION_ID)) {
                String conversationId = bundle.getString(Constants.CONVERSATION_ID);
                // Looks the conversation up on the client of the current user, identified by
                // ChatManager's self id.
                AVIMConversation conversation = AVIMClient.getInstance(ChatManager.getInstance().getSelfId())
                                                           .getConversation(conversationId);
                setConversation(conversation);
            }
            // This runs after either branch; without this extra otherUserId keeps the member id.
            otherUserId = bundle.getString(EXTRA_OTHER_USER_ID, otherUserId);
            // Replaced on each call, so an intent without this extra sets otherUser back to null.
            otherUser = (AVUser) bundle.get(EXTRA_OTHER_USER);
        }
    }

    protected void setTitleName(String titleName) {
        ImageView backIcon = (ImageView) findViewById(R.id.header_ic_back);
        backIcon.setVisibility(View.VISIBLE);
        // Setting the title also shows the back icon and attaches its listener.
        backIcon.setOnClickListener(new ConversationBackListener(this));
        ((TextView) findViewById(R.id.header_tv_title)).setText(titleName);
    }

    protected void setConversation(AVIMConversation conv) {
        // A null conversation is ignored, leaving the previous one in place.
        if (null != conv) {
            conversation = conv;
            chatFragment.setConversation(conv);
            chatFragment.showUserName(false);
        }
    }

    private void openSingleConversation(String otherUserId) {
        // The created conversation is delivered to ConversationCreateCallback.
        ChatManager.getInstance().createSingleConversation(otherUserId, new ConversationCreateCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here is ignored, including the one thrown when no conversation was
            // ever set and conversation is still null.
            EventBus.getDefault().post(new ConversationClosedEvent(conversation.getConversationId()));
        } catch (Exception e) {

        }
    }

}
