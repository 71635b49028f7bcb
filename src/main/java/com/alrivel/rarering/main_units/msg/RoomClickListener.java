package com.alrivel.rarering.main_units.msg;

import android.content.Intent;

import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Constants;
import com.alrivel.rarering.adapter.ConversationAdapter;

import java.util.List;

class RoomClickListener implements ConversationAdapter.OnRoomClickListener {
    final RoomsLoadedCallback parentCallback;
    final List sortedRooms;
    RoomClickListener(RoomsLoadedCallback parentCallback,List sortedRooms) {
        this.parentCallback = parentCallback;
        this.sortedRooms = sortedRooms;
    }

    @Override
    public void onRoomClick(int pos, AVUser otherUser) {
        // The sortedRooms field is the sorted list from the load that built this listener. pos is
        // assumed to point to the same room in the adapter's list, which is the one cleared below
        // before the unread flag is sent again.
        ChatManager.getInstance().getRoomsTable().clearUnread(((Room) sortedRooms.get(pos)).getConversationId());
        List<Room> rooms = ((ConversationAdapter)parentCallback.presenter.view.getRecyclerView().getAdapter()).getRooms();
        rooms.get(pos).setUnreadCount(0);
        parentCallback.presenter.updateUnreadState(rooms);
        Intent intent = new Intent(parentCallback.presenter.view.getContext(), ConversationActivity.class);
        intent.putExtra(Constants.CONVERSATION_ID, rooms.get(pos).getConversationId());
        intent.putExtra(ConversationActivity.EXTRA_OTHER_USER,otherUser);

        parentCallback.presenter.view.launchActivity(intent);
    }
}
