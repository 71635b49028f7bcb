/*
 * Orders rooms by last modification time, newest first, for the presenter's sortRooms.
 */
package com.alrivel.rarering.main_units.msg;

import com.avoscloud.leanchatlib.model.Room;

import java.util.Comparator;

class RoomComparator implements Comparator {
    final ConversationPresenterImpl presenter;

    RoomComparator(ConversationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object first, Object second) {
        Room firstRoom = (Room) first;
        Room secondRoom = (Room) second;
        return compareByLastModified(firstRoom, secondRoom);
    }

    public int compareByLastModified(Room one, Room other) {
        // Only the sign of the difference is used, e.g. times 500 and 300 give 200 and so -1,
        // putting the newer room first; equal times give 0, keeping their order under the stable
        // Collections.sort.
        long lastModifiedDiff = one.getLastModifyTime() - other.getLastModifyTime();
        if (lastModifiedDiff > 0) {
            return -1;
        } else if (lastModifiedDiff < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
