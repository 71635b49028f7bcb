/*
 * Shows the message tab's conversation list and leaves its data work to a
 * ConversationPresenterImpl created in onCreate. Event-bus events drive updates: new conversations
 * and messages reload rooms, a closed conversation clears its unread count, invitations and system
 * badges redraw fixed rows, and connection changes toggle a status banner. The fragment stays
 * registered from onCreate to onDestroy, so handlers that touch the list need onCreateView to have
 * bound it.
 */
package com.alrivel.rarering.main_units.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.LeanchatClientEventHandler;
import com.avoscloud.leanchatlib.event.ConnectionChangeEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.alrivel.rarering.BaseActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.events.ConversationClosedEvent;
import com.alrivel.rarering.events.ConversationsChangedEvent;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.events.SystemBadgeEvent;

public class MsgFragment extends Fragment implements ConversationContracts.ConversationView {

    TextView titleView;
    RecyclerView recyclerView;
    TextView statusView;

    ConversationContracts.ConversationPresenter presenter;

    /**
     * Request code for activities started through launchActivity; onActivityResult only forwards
     * results to the superclass.
     */
    private static final int REQUEST_CODE = 1;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    public MsgFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the bus registration so event handlers always find a presenter.
        presenter = new ConversationPresenterImpl(this);
        // 注册事件总线
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件总线
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * 收到邀请事件，通知列表项更新
     */
    public void onEvent(InvitationEvent event){
        presenter.notifyNewFriendItemChanged();
    }
    /**
     * 对话创建后重新加载对话列表
     */
    public void onEvent(ConversationsChangedEvent event) {
        presenter.reloadRooms();
    }

    /**
     * 收到消息, 交由presenter处理
     */
    public void onEvent(ImTypeMessageEvent event) {
        presenter.onMessageEvent(event);
    }


    public void onEvent(ConversationClosedEvent event){
        presenter.onConversationRead(event.conversationId);
    }

    public void onEvent(SystemBadgeEvent event) {
        // Position 0 is redrawn for a system badge event, as position 1 is for invitations.
        recyclerView.getAdapter().notifyItemChanged(0);
    }


    /**
     * 网络连接状态更新
     */
    public void onEvent(ConnectionChangeEvent event) {
        if (event.isConnect) {
            statusView.setVisibility(View.GONE);
            // A reconnection reloads the list through the presenter, the same path onCreateView
            // takes when already connected.
            refreshConversations();
        }
        else {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.msg_fragment, container, false);
        bindViews(view);

        // 已连接且已登录时加载对话列表
        if (LeanchatClientEventHandler.getInstance().isConnect() && ChatManager.getInstance().isLogin()) {
            // Loading needs both a live connection and a logged-in chat client; otherwise the list
            // stays empty until a connection event or another bus event triggers a refresh.
            refreshConversations();
        }
        // 根据连接状态显示提示
        if (LeanchatClientEventHandler.getInstance().isConnect()) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void refreshConversations() {

        presenter.refreshList();
    }

    private void bindViews(View view) {
        //元素绑定
        titleView = (TextView) view.findViewById(R.id.header_tv_title);
        titleView.setText("信息");

        recyclerView = (RecyclerView) view.findViewById(R.id.msg_rv);


        statusView = (TextView) view.findViewById(R.id.msg_status);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(),text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Text passed here is not shown anywhere.
     */
    @Override
    public void showMessage(String text) {

    }

    @Override
    public void launchActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast throws otherwise.
     */
    @Override
    public void showLoading(boolean flag, boolean cancelable, String message) {
        ((BaseActivity)getActivity()).showProgress(flag,cancelable,message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
