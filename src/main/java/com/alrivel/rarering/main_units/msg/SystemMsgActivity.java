/*
 * Shows the current user's system messages in a pull-to-refresh list with paging. onCreate marks
 * them as read by saving the fetch time, zeroing the unread count and posting a cleared badge
 * event. It then gets the user's public info from UserInfoHolder if cached, or else through
 * HolderDataCallback. setupList needs that info: it builds the adapter, hands both to
 * SystemMsgRefreshHandler and SystemMsgLoadMoreListener, and starts a refresh. Both handlers query
 * through queryMessages, and their callbacks write directly to messages, pageIndex and
 * refreshLayout.
 */
package com.alrivel.rarering.main_units.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.adapter.SystemMessageAdapter;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.events.SystemBadgeEvent;
import com.alrivel.rarering.utils.AVUserUtils;
import com.alrivel.rarering.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends SwipeBackActivity {

    TextView titleText;
    ImageView backIcon;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    PublicUserInfo publicUserInfo;
    /**
     * Shared by the adapter and both result callbacks; a refresh clears and refills it, and load
     * more appends to it.
     */
    List<MessageTemplate> messages = new ArrayList<>();
    /**
     * Rows per query; the callbacks also compare against it to detect a short last page.
     */
    int pageSize = 10;
    /**
     * Page last requested. loadMore raises it before querying, a failed load more lowers it back,
     * and a refresh resets it to 0.
     */
    int pageIndex = 0;

    // Entry point for the callbacks of this package, which cannot reach the private method.
    static void setupList(SystemMsgActivity activity, PublicUserInfo publicUserInfo) {
        activity.setupList(publicUserInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        bindViews();
        setupHeader();
        loadUserInfo();
        // Stores the current time as the last system-message fetch.
        SharedPreferencesUtils.savaLastGetSystemMessage(this, System.currentTimeMillis());
        AVUserUtils.getsInstance().setSystemMSGUnReadCount(0);
        SystemBadgeEvent systemBadgeEvent = new SystemBadgeEvent();
        systemBadgeEvent.hasUnread = false;
        EventBus.getDefault().post(systemBadgeEvent);
    }

    private void loadUserInfo() {
        UserInfoHolder holder = UserInfoHolder.getInstance();
        if (holder.getPublicUserInfo() != null) {
            setupList(holder.getPublicUserInfo());
        } else {
            holder.getDatas(new HolderDataCallback(this, holder));
        }
    }

    private void setupList(PublicUserInfo publicUserInfo) {
        this.publicUserInfo = publicUserInfo;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SystemMessageAdapter adapter = new SystemMessageAdapter(messages, this.publicUserInfo);
        RecyclerAdapterWithHF hf = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(hf);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setPtrHandler(new SystemMsgRefreshHandler(this, publicUserInfo, adapter));
        refreshLayout.setOnLoadMoreListener(new SystemMsgLoadMoreListener(this, publicUserInfo, adapter));
        // Called after both handlers are set, so the refresh it starts has a handler to run.
        refreshLayout.autoRefresh();
    }

    final void loadMessages(PublicUserInfo publicUserInfo, FindCallback<MessageTemplate> findCallback) {
        // A refresh always restarts paging from the first page.
        pageIndex = 0;
        queryMessages(0, publicUserInfo, findCallback);
    }

    final void queryMessages(int page, PublicUserInfo publicUserInfo, FindCallback<MessageTemplate> findCallback) {
        AVQuery<AVObject> query = AVUserUtils.getSystemMessageQuery(publicUserInfo);
        // Includes the message pointer so MessageQueryCallback can read each template without
        // another fetch.
        query.include("message");
        query.orderByDescending("createdAt");
        query.limit(pageSize);
        // Skips whole pages. For example, page 2 with pageSize 10 skips 20 rows and returns rows
        // 21 to 30 in newest-first order.
        query.skip(pageSize * page);
        query.findInBackground(new MessageQueryCallback(this, findCallback));
    }

    private void setupHeader() {
        titleText.setText("系统消息");
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new BackClickListener(this));
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.header_tv_title);
        backIcon = (ImageView) findViewById(R.id.header_ic_back);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.sys_msg_pcf);
        recyclerView = (RecyclerView) findViewById(R.id.sys_msg_rcv);
    }
}
