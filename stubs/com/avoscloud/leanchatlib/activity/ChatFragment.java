/* Stand-in for leanchatlib's chat screen (not served): a chat view built in code with the
   conversation's history, new messages as they arrive, a text box and a send button. */
package com.avoscloud.leanchatlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.event.GetConversationHistoryFailueEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.avoscloud.leanchatlib.utils.Utils;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Only text can be sent and only the latest 100 messages load, with no paging, while the library's
 * chat screen also sends images and audio and loads older messages on demand.
 */
public class ChatFragment extends Fragment {
    private static final int HISTORY_LIMIT = 100;
    private AVIMConversation conversation;
    private boolean showUserName = true;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        root.addView(bar);
        loadHistory();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        markShown(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        markShown(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setConversation(AVIMConversation conversation) {
        if (isResumed()) {
            markShown(false);
        }
        this.conversation = conversation;
        if (isResumed()) {
            markShown(true);
        }
        loadHistory();
    }

    /** Whether each message line starts with its sender's name. */
    public void showUserName(boolean show) {
        showUserName = show;
    }

    public void onEvent(ImTypeMessageEvent event) {
        if (conversation != null && messageList != null
                && conversation.getConversationId().equals(event.conversation.getConversationId())) {
            addMessage(event.message);
        }
    }

    /** A conversation on screen is read and not notified. */
    private void markShown(boolean shown) {
        if (conversation == null) {
            return;
        }
        String id = conversation.getConversationId();
        if (shown) {
            NotificationUtils.addTag(id);
        } else {
            NotificationUtils.removeTag(id);
        }
        ChatManager.getInstance().getRoomsTable().clearUnread(id);
    }

    private void loadHistory() {
        if (conversation == null || messageList == null) {
            return;
        }
        conversation.queryMessages(HISTORY_LIMIT, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                if (e != null) {
                    EventBus.getDefault().post(new GetConversationHistoryFailueEvent(e));
                    return;
                }
                messageList.removeAllViews();
                for (AVIMMessage message : messages) {
                    addMessage(message);
                }
            }
        });
    }

    private void sendText() {
        final String text = input.getText().toString();
        if (conversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        final AVIMConversation target = conversation;
        target.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    ChatManager.getInstance().getRoomsTable().insertRoom(target.getConversationId());
                    input.setText("");
                    if (target == conversation) {
                        addMessage(message);
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Own messages on the right, the others' on the left. */
    private void addMessage(AVIMMessage message) {
        TextView line = new TextView(messageList.getContext());
        String text = Utils.getMessageeShorthand(line.getContext(), message);
        line.setText(showUserName ? ThirdPartUserUtils.getInstance().getUserName(message.getFrom()) + ": " + text : text);
        boolean own = message.getFrom().equals(ChatManager.getInstance().getSelfId());
        line.setGravity(own ? Gravity.END : Gravity.START);
        messageList.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}
