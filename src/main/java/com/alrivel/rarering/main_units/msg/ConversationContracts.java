/*
 * Declares the contracts of the conversation list: a presenter that reloads and updates rooms, a
 * view that exposes the list widget and UI actions, and a source that loads rooms asynchronously
 * through a callback.
 */
package com.alrivel.rarering.main_units.msg;

import android.support.v7.widget.RecyclerView;

import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.alrivel.rarering.base.BaseContract;

public interface ConversationContracts {

    interface ConversationPresenter extends BaseContract.BasePresenter{

        void refreshList();

        void onMessageEvent(ImTypeMessageEvent msgEvent);

        void onConversationRead(String conversationId);
        /**
         * 通知位置1的itemview更新
         */
        void notifyNewFriendItemChanged();
        /**
         * 重新加载
         */
        void reloadRooms();
    }

    interface ConversationView extends BaseContract.BaseActivityView {

        RecyclerView getRecyclerView();

        void showMessage(String text);

        void launchActivity(android.content.Intent intent);

        void showLoading(boolean show, boolean cancelable, String message);
    }

    interface RoomsSource extends BaseContract.BaseListener{

        /**
         * Results arrive through the callback rather than a return value, so callers must not
         * assume the rooms are ready when this returns.
         */
        void loadRooms(Room.MultiRoomsCallback roomsCallback);
    }
}
