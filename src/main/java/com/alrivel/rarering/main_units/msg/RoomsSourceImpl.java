/*
 * Supplies conversation rooms by delegating to the shared ConversationManager, which finds and
 * caches them and reports through the given callback.
 */
package com.alrivel.rarering.main_units.msg;

import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.ConversationManager;

public class RoomsSourceImpl implements ConversationContracts.RoomsSource{

    ConversationManager conversationManager;


    public RoomsSourceImpl(){
        conversationManager = ConversationManager.getInstance();
    }

    @Override
    public void loadRooms(Room.MultiRoomsCallback roomsCallback) {
        conversationManager.findAndCacheRooms(roomsCallback);
    }



}
