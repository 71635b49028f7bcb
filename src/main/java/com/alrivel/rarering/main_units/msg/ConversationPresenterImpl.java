/*
 * Drives the conversation list shown by a ConversationView. refreshList sets up the adapter on
 * first use, then asks the rooms source to load rooms; RoomsLoadedCallback filters them, attaches
 * stored last messages, starts the user fetch, sorts them and copies them into the shared rooms
 * list the adapter displays. Unread state is reduced to one flag and posted on the event bus.
 */
package com.alrivel.rarering.main_units.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.alrivel.rarering.adapter.ConversationAdapter;
import com.alrivel.rarering.events.ChatBadgeEvent;
import com.alrivel.rarering.service.ReflectiveMessageStorage;
import com.alrivel.rarering.utils.UserCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationPresenterImpl implements ConversationContracts.ConversationPresenter {

    ConversationContracts.RoomsSource roomsSource;
    ConversationContracts.ConversationView view;
    /**
     * A single list instance is handed to the adapter in setupAdapter, so it is cleared and
     * refilled in place rather than reassigned, keeping the adapter pointed at the live data.
     */
    List<Room> rooms = new ArrayList<>();

    public ConversationPresenterImpl(ConversationContracts.ConversationView view) {
        this.view = view;
        this.roomsSource = new RoomsSourceImpl();
    }

    @Override
    public void refreshList() {

        // The adapter is created only on the first refresh; later calls reuse it and only reload
        // the data.
        if (view.getRecyclerView().getAdapter() == null){
            setupAdapter();
        }
        roomsSource.loadRooms(new RoomsLoadedCallback(this));
    }

    List<Room> filterValidRooms(List<Room> list){

        List<Room> validRooms = new ArrayList<>();
        String selfId = AVUser.getCurrentUser().getObjectId();
        //去掉自己的对话、对方id为空的对话和无效对话。
        int size = list.size();
        for (int i = 0; i<size; i++){
            Room room = list.get(i);
            AVIMConversation conv = room.getConversation();
            String otherIdOfConversation = ConversationHelper.otherIdOfConversation(conv);
            if (otherIdOfConversation.equals(selfId)){
                continue;
            }
            if (TextUtils.isEmpty(otherIdOfConversation)){
                continue;
            }
            if (ConversationHelper.isValidConversation(conv)){
                validRooms.add(room);
            }
        }
        return validRooms;
    }

    /**
     * 发送未读状态
     */
    final void updateUnreadState(List<Room> rooms) {
        // Becomes true if any room has unread messages, e.g. counts 0, 3, 0 give true; an empty
        // list gives false, and an event is still posted with that false flag.
        boolean hasUnread = false;
        for (Room room : rooms) {
            if (room.getUnreadCount() > 0) {
                hasUnread = true;
            }
        }
        ChatBadgeEvent chatBadgeEvent = new ChatBadgeEvent();
        chatBadgeEvent.hasUnread = hasUnread;
        de.greenrobot.event.EventBus.getDefault().post(chatBadgeEvent);
    }

    /**
     * 查询聊天对象信息
     */
    final void fetchRoomUsers(List<Room> rooms) {
        List<String> userIds = new ArrayList<>();
        for (Room room : rooms) {
            AVIMConversation conv = room.getConversation();
            // Only single chats contribute an id, so group conversations add no users; ids are not
            // deduplicated before fetchUsers.
            if (ConversationHelper.typeOfConversation(conv) == ConversationType.Single) {
                userIds.add(ConversationHelper.otherIdOfConversation(conv));
            }
        }
        UserCacheUtils.fetchUsers(userIds, new UsersCachedCallback(this));
    }

    final void attachLastMessages(List<Room> rooms){

        ReflectiveMessageStorage storage = ReflectiveMessageStorage.obtain(ChatManager.getInstance().getSelfId());
        // Takes the same class-level monitor that RoomsLoadedCallback holds while refilling the
        // presenter's list.
        synchronized (ConversationPresenterImpl.class) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                room.setLastMessage(storage.getLatestMessage(room.getConversationId()));
            }
        }
    }


    /**
     * 排序
     */
    final List<Room> sortRooms(List<Room> roomsTmp) {
        List<Room> rooms = new ArrayList<Room>();
        if (roomsTmp != null) {
            rooms.addAll(roomsTmp);
            Collections.sort(rooms, new RoomComparator(this));
        }
        return rooms;
    }


    @Override
    public void notifyNewFriendItemChanged() {
        // Needs the adapter set up by an earlier refreshList, since getAdapter returns null before
        // one is set.
        view.getRecyclerView().getAdapter().notifyItemChanged(1);
    }

    @Override
    public void reloadRooms() {
        refreshList();
    }

    @Override
    public void onConversationRead(String conversationId) {
        if (TextUtils.isEmpty(conversationId)){
            return;
        }
        // Only the first matching room is changed; the refresh it starts reloads asynchronously,
        // so the badge update right after uses this locally zeroed count.
        for (int i=0;i<rooms.size();i++){
            Room room = rooms.get(i);
            if (room.getConversation().getConversationId().equals(conversationId)){
                room.setUnreadCount(0);
                refreshList();
                updateUnreadState(rooms);
                break;
            }
        }
    }

    @Override
    public void onMessageEvent(ImTypeMessageEvent event) {
        // Reloads only when NotificationUtils reports that the conversation should show a
        // notification; other messages leave the list as it is.
        if (NotificationUtils.isShowNotification(event.conversation.getConversationId())){
            refreshList();
        }
    }

    private void setupAdapter() {
        RecyclerView rv = view.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter receives the presenter's own rooms list, which is why RoomsLoadedCallback
        // refills that list in place.
        rv.setAdapter(new ConversationAdapter(rooms, view.getContext()));
    }
}
