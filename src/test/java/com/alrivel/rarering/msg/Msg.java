/*
 * Shared steps for the msg tests under Robolectric and the in-process server: saving friend
 * requests, logging in, starting MainActivity through the launcher, opening another user's chat
 * client and reading rows of RecyclerViews. Most helpers end with TestData.idle, so callbacks
 * posted to the main looper have run before the caller checks anything. Tests call them in order:
 * users and requests, then login, then startMain, then row and text lookups on the shown screens.
 */
package com.alrivel.rarering.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.AVUserUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.model.ConversationType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/** Base of the msg tests: users, the other user's phone (its own chat client), lists. */
abstract class Msg {

    /**
     * The public profile is reached through the user's privacyUserInfo pointer; its objectId also
     * serves as the user's push channel in these tests.
     */
    static PublicUserInfo info(AVUser user) {
        return (PublicUserInfo) user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
    }

    /**
     * Logs in a user of TestData.userWithProfile, as on a fresh app start: the counts kept in memory
     * start unknown and the event bus is a new one (screens of earlier tests stay alive and would
     * answer each other's events).
     */
    static void login(String phone) throws Exception {
        newEventBus();
        // Uses the fixed password secret1; the callback is empty, so the idle below is what
        // completes the login before the requests are refreshed for the new current user.
        AVUser.logInInBackground(phone, "secret1", new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
            }
        });
        TestData.idle();
        FriendRequestManager.getInstance().refreshRequests();
        AVUserUtils.getsInstance().setSystemMSGUnReadCount(-1);
    }

    /** A new default event bus (TestMainApplication gives each app start one). */
    static void newEventBus() throws Exception {
        // Clearing the private static defaultInstance by reflection makes the next
        // EventBus.getDefault() build a fresh bus; this depends on the library's field name.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The current user from the launcher into MainActivity (chat client opened, push subscribed). */
    static ActivityController<MainActivity> startMain() {
        // ActivityRoute is the launcher: it starts MainActivity and is destroyed at once, and the
        // intent it started, taken with next(), builds MainActivity.
        Robolectric.buildActivity(ActivityRoute.class).setup().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        TestData.idle();
        return main;
    }

    /**
     * Pops the oldest intent started from the application, so each call consumes one; with none
     * left it gives null.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Another user's phone: its own open chat client in this process. */
    static AVIMClient phone(AVUser user) {
        AVIMClient client = AVIMClient.getInstance(user.getObjectId());
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        TestData.idle();
        return client;
    }

    /** Sends text from a phone into its single chat with memberId (made as the chat library makes it). */
    static void send(AVIMClient from, String memberId, final String text) {
        // The message is sent inside the creation callback, so it goes out only once the
        // conversation exists; the send itself has no callback.
        from.createConversation(Arrays.asList(memberId), "",
                Collections.<String, Object>singletonMap(ConversationType.TYPE_KEY, ConversationType.Single.getValue()),
                false, true, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        AVIMTextMessage message = new AVIMTextMessage();
                        message.setText(text);
                        conversation.sendMessage(message, null);
                    }
                });
        TestData.idle();
    }

    /** The row at an adapter position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Drains pending work, then measures and lays the list out at a fixed 480 by 4000 so that
        // visible rows get view holders; a position outside that height or the adapter gives no
        // holder and the call fails with a NullPointerException.
        TestData.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** An open friend request, saved as the sender's phone saves it. */
    static void request(AVUser from, AVUser to, String message) throws AVException {
        // Saved at once with save(), so unlike the callback-based helpers it needs no idle.
        AddRequest request = new AddRequest();
        request.put("fromUser", from);
        request.put("fromClientId", from.getObjectId());
        request.put("fromPublicInfo", info(from));
        request.put("toPublicInfo", info(to));
        request.put("message", message);
        request.put("status", AddRequest.STATUS_OPEN);
        request.save();
    }

    /** The badge of tab 1 (messages). */
    static View tabDot(MainActivity main) {
        // Takes the tab bar's second child and that child's second view, so it depends on the
        // layout keeping the badge there.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1)).getChildAt(1);
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }
}
