/* Stand-in for leanchatlib (not served): loads the current user's rooms with their conversations. */
package com.avoscloud.leanchatlib.utils;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static ConversationManager instance;

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /** Rooms whose conversation the server knows; the client caches the conversations. */
    public void findAndCacheRooms(final Room.MultiRoomsCallback callback) {
        final List<Room> rooms = new ArrayList<>();
        String selfId = ChatManager.getInstance().getSelfId();
        if (selfId != null) {
            AVIMClient client = AVIMClient.getInstance(selfId);
            for (Room room : ChatManager.getInstance().getRoomsTable().getRooms()) {
                AVIMConversation conversation = client.getConversation(room.getConversationId());
                if (conversation != null) {
                    room.setConversation(conversation);
                    rooms.add(room);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.done(rooms, null));
    }
}
