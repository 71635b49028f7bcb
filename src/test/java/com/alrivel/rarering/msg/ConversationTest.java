/*
 * Tests the conversation list on the message tab and a two-user chat, using the login, phone,
 * send, startMain, list, row, text and next helpers inherited from Msg. Other users send through
 * their own AVIMClient. The tests check notifications, room order, unread counts and the
 * connection bar. The chat test drives the chat fragment's views by position. It registers the
 * test with EventBus only around teardown to capture the event raised when the conversation
 * closes.
 */
package com.alrivel.rarering.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.events.ConversationClosedEvent;
import com.alrivel.rarering.main_units.msg.ConversationActivity;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.event.ConnectionChangeEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: the conversation list of tab 1 and the chat between two users. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends Msg {

    @Test
    public void listShowsEachRoomNewestFirstWithItsUnreadCountAndATapOpensIt() throws Exception {
        // 小红 has the number that is logged in next, so she is the receiving user and the other two
        // send to her.
        AVUser ming = TestData.userWithProfile("13800000002", "小明");
        AVUser gang = TestData.userWithProfile("13800000003", "小刚");
        AVUser hong = TestData.userWithProfile("13800000001", "小红");
        login("13800000001");
        AVIMClient mingPhone = phone(ming);
        AVIMClient gangPhone = phone(gang);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // The connection status bar stays hidden while connected.
        assertEquals(View.GONE, main.findViewById(R.id.msg_status).getVisibility());

        // Pausing the main screen makes an incoming message raise a notification titled with the
        // sender's nickname.
        controller.pause();
        send(mingPhone, hong.getObjectId(), "在吗");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("小明", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        send(mingPhone, hong.getObjectId(), "你好");
        // Moving the shadow clock forward and sleeping briefly gives 小刚's message a later
        // timestamp, so his room sorts first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(5);
        send(gangPhone, hong.getObjectId(), "嗨");
        RecyclerView list = list(main, R.id.msg_rv);
        // The test reads conversation rows starting from child 2 of the list.
        View top = row(list, 2);
        View second = row(list, 3);
        assertEquals("小刚", text(top, R.id.msg_item_title));
        assertEquals("嗨", text(top, R.id.chat_item_last_msg));
        // The unread badges count messages per room: one from 小刚 and two from 小明.
        assertEquals("1", text(top, R.id.msg_item_dot));
        assertEquals("小明", text(second, R.id.msg_item_title));
        assertEquals("你好", text(second, R.id.chat_item_last_msg));
        assertEquals("2", text(second, R.id.msg_item_dot));

        // Opening the room from the list resets that room's unread count to 0, which the loop
        // below checks by conversation id.
        second.performClick();
        Intent chat = next();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        for (Room room : ChatManager.getInstance().getRoomsTable().getRooms()) {
            if (room.getConversationId().equals(chat.getStringExtra(Constants.CONVERSATION_ID))) {
                assertEquals(0, room.getUnreadCount());
            }
        }
        // A disconnection event makes the status bar visible.
        EventBus.getDefault().post(new ConnectionChangeEvent(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_status).getVisibility());
    }

    /**
     * Filled by onEvent only while the chat test has this object registered with EventBus.
     */
    private final List<String> closed = new ArrayList<>();

    /**
     * Called through EventBus's onEvent naming convention; it records which conversation was
     * closed.
     */
    public void onEvent(ConversationClosedEvent event) {
        closed.add(event.conversationId);
    }

    @Test
    public void chatOpenedByMemberIdGoesBothWays() throws Exception {
        AVUser ming = TestData.userWithProfile("13800000002", "小明");
        TestData.userWithProfile("13800000001", "小红");
        login("13800000001");
        AVIMClient mingPhone = phone(ming);
        startMain();
        // The chat is opened by the peer's member id, not by a conversation id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        intent.putExtra(Constants.MEMBER_ID, ming.getObjectId());
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        TestData.idle();
        ConversationActivity chat = controller.get();
        assertEquals("小明", ((TextView) chat.findViewById(R.id.header_tv_title)).getText().toString());

        ViewGroup root = (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.fragment_chat).getView();
        // The fragment's root holds a scroll view of message lines as child 0 and the input bar as
        // child 1, with the text field first and the send button second.
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("晚上好");
        bar.getChildAt(1).performClick();
        TestData.idle();
        // A reply from 小明 to the current user, which must land in the same chat.
        send(mingPhone, AVUser.getCurrentUser().getObjectId(), "你也好");

        LinearLayout lines = (LinearLayout) ((ScrollView) root.getChildAt(0)).getChildAt(0);
        // Both the sent and the received message appear, in the order they happened.
        assertEquals(2, lines.getChildCount());
        assertEquals("晚上好", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("你也好", ((TextView) lines.getChildAt(1)).getText().toString());

        // Registering only around teardown captures only the close event that destroy raises.
        EventBus.getDefault().register(this);
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // There is one room, so the closed id must be that room's conversation id.
        assertEquals(ChatManager.getInstance().getRoomsTable().getRooms().get(0).getConversationId(), closed.get(0));
    }
}
