/*
 * Processes rooms loaded for the conversation list: filters them, fills in local last messages,
 * starts the user fetch and sorts them. It then copies them into the presenter's shared list
 * before refreshing the adapter and setting a new room click listener.
 */
package com.alrivel.rarering.main_units.msg;

import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVException;
import com.avoscloud.leanchatlib.model.Room;
import com.alrivel.rarering.adapter.ConversationAdapter;

import java.util.List;

class RoomsLoadedCallback extends Room.MultiRoomsCallback {

    final ConversationPresenterImpl presenter;

    RoomsLoadedCallback(ConversationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void done(List<Room> list, AVException e) {
        if (e == null) {
            List<Room> rooms = presenter.filterValidRooms(list);
            // Reads the adapter that refreshList already set up; the casts to ConversationAdapter
            // below rely on it.
            RecyclerView.Adapter adapter = presenter.view.getRecyclerView().getAdapter();
            //本地数据设置
            presenter.attachLastMessages(rooms);
            //需要联网的数据
            presenter.fetchRoomUsers(rooms);
            //排序
            List<Room> sortedRooms = presenter.sortRooms(rooms);
            //更新数据
            synchronized (ConversationPresenterImpl.class){
                presenter.rooms.clear();
                presenter.rooms.addAll(sortedRooms);
            }
            ((ConversationAdapter)adapter).setRooms(presenter.rooms);
            adapter.notifyDataSetChanged();
            ((ConversationAdapter) adapter).setListener(new RoomClickListener(this,sortedRooms));
        } else {
            // On failure the previous list stays on screen.
            e.printStackTrace();
        }
    }





}
