/* Stand-in for leanchatlib (not served): the rooms table (in memory): a room per conversation with
   its unread count. */
package com.avoscloud.leanchatlib.controller;

import com.avoscloud.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomsTable {
    private final Map<String, Integer> unread = new LinkedHashMap<>();

    public synchronized void insertRoom(String conversationId) {
        if (!unread.containsKey(conversationId)) {
            unread.put(conversationId, 0);
        }
    }

    public synchronized void clearUnread(String conversationId) {
        if (unread.containsKey(conversationId)) {
            unread.put(conversationId, 0);
        }
    }

    public synchronized void increaseUnreadCount(String conversationId) {
        Integer count = unread.get(conversationId);
        unread.put(conversationId, count == null ? 1 : count + 1);
    }

    public synchronized List<Room> getRooms() {
        List<Room> rooms = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : unread.entrySet()) {
            rooms.add(new Room(entry.getKey(), entry.getValue()));
        }
        return rooms;
    }
}
