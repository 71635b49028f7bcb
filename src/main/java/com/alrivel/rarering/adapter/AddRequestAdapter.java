/*
 * Binds a list of friend requests to RecyclerView rows and lets the user accept open ones. Each
 * row shows the request message, a relative or dated time and a status-dependent button or label.
 * It then fetches the sender's public profile asynchronously through UserInfoCallback, which
 * checks the row's tag before filling in avatar and nickname. Accepting runs a chain of callbacks
 * (AcceptClickListener, AcceptSaveCallback, ConversationCreatedCallback, SendMessageCallback) that
 * all reach back into the holder. The request list and the optional click listener are shared with
 * every bind.
 */
package com.alrivel.rarering.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.QueryUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddRequestAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    List<AddRequest> requests;
    /**
     * Optional; when null, bindRequest attaches no row click listener.
     */
    OnItemClickListener listener ;

    public AddRequestAdapter(List<AddRequest> requests) {
        this.requests = requests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deal_add_requset_rcv_item, parent,
                        false);
        return new AddRequestViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener ;
    }

    /**
     * The cast holds for every view type because onCreateViewHolder only ever creates
     * AddRequestViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {

        ((AddRequestViewHolder)v).bindRequest(requests.get(i),listener,i);
    }

    /**
     * Caches the row's child views once and is reused across positions, which is why bindRequest
     * resets visibility and the tag on every bind.
     */
    static class AddRequestViewHolder extends RecyclerView.ViewHolder {
        ImageView headerIcon;
        TextView nickName;
        TextView createTime;
        TextView msgText;
        Button acceptButton;
        TextView acceptedLabel;
        View rootView ;

        public AddRequestViewHolder(View v) {
            super(v);
            rootView = v;
            headerIcon = (ImageView) v.findViewById(R.id
                    .deal_add_request_item_header_icon);
            nickName = (TextView) v.findViewById(R.id
                    .deal_add_request_item_tv_nick_name);
            createTime = (TextView) v.findViewById(R.id
                    .deal_add_request_item_tv_create_time);
            msgText = (TextView) v.findViewById(R.id
                    .deal_add_request_item_tv_msg);
            acceptButton = (Button) v.findViewById(R.id
                    .deal_add_request_item_btn_accept);
            acceptedLabel = (TextView) v.findViewById(R.id
                    .deal_add_request_item_have_bean_accept);
        }

        /**
         * The position is fixed at bind time inside AddRequestClickListener, so a tap reports the
         * position this row had when last bound.
         */
        public void bindRequest(AddRequest request, final
        OnItemClickListener listener, final int position) {

            if(listener != null){
                rootView.setOnClickListener(new AddRequestClickListener
                        (this,listener,position));
            }

            // The sender's id serves both as the row tag and as the profile lookup key.
            String account = request.getFromUserId();
            String message = request.getMessage();
            String time = formatTime(request.getCreatedAt());
            int status = request.getStatus();

            // A null or empty message falls back to a default request text.
            if (TextUtils.isEmpty(message)) {
                message = "请求添加好友";
            }

            msgText.setText(message);
            createTime.setText(time);

            // 默认隐藏
            acceptButton.setVisibility(View.GONE);
            acceptedLabel.setVisibility(View.GONE);

            // STATUS_OPEN shows the accept button, while STATUS_ACCEPTED and STATUS_REJECTED show
            // the label with accepted or rejected text. Any other status leaves both hidden.
            switch (status) {
                case AddRequest.STATUS_OPEN: // 未处理
                    showAcceptButton(request);
                    break;
                case AddRequest.STATUS_ACCEPTED: // 已接受
                    acceptedLabel.setVisibility(View.VISIBLE);
                    acceptedLabel.setText("已接受");
                    acceptButton.setVisibility(View.GONE);
                    break;
                case AddRequest.STATUS_REJECTED: // 拒绝
                    acceptedLabel.setVisibility(View.VISIBLE);
                    acceptedLabel.setText("已拒绝");
                    acceptButton.setVisibility(View.GONE);
                    break;
            }

            // Set before the query starts so UserInfoCallback can tell whether this holder still
            // shows the same sender when the result arrives.
            rootView.setTag(account);

            // The result arrives later through UserInfoCallback, which calls showUserInfo only
            // when the tag still matches.
            QueryUtils.getPublicUserInfoByIdAndCache(account,new
                    UserInfoCallback(this,account));
        }

        void showUserInfo(PublicUserInfo publicUserInfo) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(publicUserInfo.getPicture(), headerIcon,
                    ImageDisplayUtil.getSimpleImageLoaderOptions());
            nickName.setText(publicUserInfo.getNickName());
        }

        /**
         * The label's text is set here in advance because AcceptSaveCallback only toggles
         * visibility and relies on the label already reading accepted.
         */
        private void showAcceptButton(final AddRequest request) {
            acceptedLabel.setVisibility(View.GONE);
            acceptButton.setVisibility(View.VISIBLE);
            acceptedLabel.setText("已接受");
            acceptButton.setOnClickListener(new AcceptClickListener
                    (this,request));
        }

        /**
         * Uses the sender's client id, not the user id used for tags and lookups; the result goes
         * to ConversationCreatedCallback.
         */
        final void createConversation(AddRequest request) {
            ChatManager.getInstance().createSingleConversation
                    (request.getFromUserClientId(),new ConversationCreatedCallback
                            (this));
        }

        /**
         * Splits elapsed time into whole days, remaining hours and remaining minutes by integer
         * division. For 26 h 10 min, day is 1 and a calendar date is shown; for 3 h 25 min, day is
         * 0 and hour is 3, giving 3小时前; under one minute, min is 0 and the text is 刚刚.
         */
        public String formatTime(Date date) {
            long createTime = date.getTime();
            long elapsed = System.currentTimeMillis() - createTime;
            int day = (int) (elapsed / (1000L * 60 * 60 * 24));
            int hour = (int) (elapsed / (1000L * 60 * 60) - day * 24);
            int min = (int) (elapsed / (1000L * 60) - day * 24 * 60 -
                    hour * 60);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            String time = "";
            // A day or more shows year-month-day with no zero padding instead of relative text.
            if (day != 0) {
                // Calendar.MONTH 从 0 开始
                time = calendar.get(Calendar.YEAR) + "-" +
                        (calendar.get(Calendar.MONTH) + 1) + "-" + calendar
                        .get(Calendar.DATE);
            } else if (hour != 0) {
                time = hour + "小时前";
            } else {
                if (min == 0) {
                    time = "刚刚";
                } else {
                    time = min + "分钟前";
                }

            }
            return time;
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Receives the bind-time position when a row is tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(int position) ;
    }
}
