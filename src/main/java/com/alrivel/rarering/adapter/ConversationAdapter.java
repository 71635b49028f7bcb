/*
 * Drives a RecyclerView list with two fixed header rows, for system messages and new friends,
 * followed by one row per chat Room. getItemViewType picks the holder type by position and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder maps positions 2 and up onto
 * rooms by subtracting HEADER_COUNT. Each header row shows an unread badge, taken from a cached
 * count or fetched asynchronously through UnreadCountCallback or NewFriendCountCallback. Each chat
 * row shows the other participant's profile, from the user cache or fetched through
 * CachedUserFetchCallback, along with the last message and its age. Positive unread counts are
 * also announced on the default EventBus.
 */
package com.alrivel.rarering.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Utils;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.events.ChatBadgeEvent;
import com.alrivel.rarering.events.InvitationEvent;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.utils.AVUserUtils;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.SharedPreferencesUtils;
import com.alrivel.rarering.utils.UserCacheUtils;
import com.alrivel.rarering.utils.VipUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional. When it is null, chat rows get no click handler from bind, while header rows still
     * open their screens.
     */
    OnRoomClickListener listener;
    /**
     * Held by reference, not copied, and getRooms returns this same instance.
     */
    List<Room> rooms;
    Context context;
    /**
     * Number of fixed rows before the rooms. Room index = adapter position - HEADER_COUNT, and the
     * click listeners use the same offset.
     */
    public static final int HEADER_COUNT = 2;
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_CHAT = 1;

    public void setListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    public ConversationAdapter(List<Room> rooms,Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null for any view type other than the two defined here.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SYSTEM: {
                View view = inflater.inflate(R.layout.msg_system_msg_item, parent, false);
                holder = new SystemConversationViewHolder(view);
                break;
            }
            case TYPE_CHAT: {
                View view = inflater.inflate(R.layout.msg_chat_item, parent, false);
                holder = new ChatConversationViewHolder(view);
            }
            break;
        }

        return holder;
    }
    public List<Room> getRooms() {
        return rooms;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on getItemViewType returning TYPE_SYSTEM for exactly these positions.
        if (position < HEADER_COUNT) {
            SystemConversationViewHolder viewHolder = (SystemConversationViewHolder) holder;
            viewHolder.bind(position, listener,context);
        } else {
            ChatConversationViewHolder viewHolder = (ChatConversationViewHolder) holder;
            Room room = rooms.get(position - HEADER_COUNT);
            viewHolder.bind(room, position, listener,context);
        }
    }


    @Override
    public int getItemCount() {
        // For example, 3 rooms give 5 rows: the headers at positions 0 and 1 and the rooms at 2 to
        // 4.
        return rooms.size() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position < HEADER_COUNT ? TYPE_SYSTEM : TYPE_CHAT;
    }

    public void setRooms(
            List<Room> rooms) {
        // Only swaps the reference, so the caller must notify the adapter before the list redraws.
        this.rooms = rooms;
    }

    public interface OnRoomClickListener {
        void onRoomClick(int position, AVUser user);
    }

    /**
     * Holds the views that both row layouts share, looked up by the same IDs.
     */
    static class BaseConversationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView titleView;
        TextView dotView;

        public BaseConversationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.msg_item_left_icon);
            titleView = (TextView) itemView.findViewById(R.id.msg_item_title);
            dotView = (TextView) itemView.findViewById(R.id.msg_item_dot);
        }

        /**
         * Installs a click handler that opens the screen for a header row, passing the adapter
         * position as its type. ChatConversationViewHolder overrides this without calling super,
         * so chat rows never get this handler.
         */
        public void bind(Room room,
                         int position,
                         final OnRoomClickListener listener,Context context) {

            rootView.setOnClickListener(new SystemEntryClickListener(this, position,context));
        }
    }

    static class SystemConversationViewHolder extends BaseConversationViewHolder {


        public SystemConversationViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds header row 0 (system messages) or row 1 (new friends). Any other position only
         * gets the click handler from super.bind.
         */
        public void bind(final int position,
                         final OnRoomClickListener listener,Context context) {
            // room is null because header rows have none, and the base bind uses only position and
            // context.
            super.bind(null, position, listener,context);

            switch (position) {
                case 0: {

                    // The options show a gray placeholder while loading, draw rounded corners of
                    // radius 10, cache in memory and on disk, and use the system-message icon as
                    // the empty-URI image.
                    com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                            .considerExifParams(true)
                            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                            .showImageOnLoading(R.drawable.simple_gray_image)
                            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.mipmap.ic_sys_msg)
                            .build();

                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", iconView, options);
                    titleView.setText(R.string.system_message);

                    // A negative count is treated as unknown and fetched from the server, and
                    // UnreadCountCallback sets the badge later. A count of 0 or more is shown at
                    // once.
                    int systemMSGUnReadCount = AVUserUtils.getsInstance().getSystemMSGUnReadCount();
                    if (systemMSGUnReadCount < 0) {
                        // Without public user info there is nothing to query, so the badge keeps
                        // whatever state the view already had.
                        if (UserInfoHolder.getInstance().getPublicUserInfo() != null){
                            // Counts system messages since the last fetch time stored in shared
                            // preferences. The default 0L turns into Date(0), the epoch.
                            AVUserUtils.getSystemMessageUnreadCount(UserInfoHolder.getInstance().getPublicUserInfo(), new Date(SharedPreferencesUtils.getLastGetSystemMessage(context,0L)), new UnreadCountCallback(this));
                        }
                    } else {
                        setUnreadBadge(systemMSGUnReadCount);
                    }
                }
                break;
                case 1: {
                    // Same options as row 0, except that the new-friend icon is the empty-URI
                    // image.
                    com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                            .considerExifParams(true)
                            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                            .showImageOnLoading(R.drawable.simple_gray_image)
                            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.mipmap.ic_new_friend)
                            .build();

                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", iconView, options);
                    titleView.setText("新朋友");

                    // Same pattern as row 0: a negative count is fetched through
                    // NewFriendCountCallback, and otherwise the cached count is shown.
                    int unreadCount = FriendRequestManager.getInstance().getUnreadCount();
                    if (unreadCount < 0) {
                        FriendRequestManager.getInstance().fetchUnreadCount(new NewFriendCountCallback(this));
                    } else {
                        setUnreadBadge(unreadCount);

                        // An InvitationEvent is posted on every bind with a positive count, so
                        // subscribers can receive it repeatedly.
                        if (unreadCount > 0){
                            InvitationEvent event = new InvitationEvent();
                            event.hasUnread = true;
                            de.greenrobot.event.EventBus.getDefault().post(event);
                        }
                    }
                }
                break;
            }
        }

        /**
         * Zero or a negative count hides the badge with GONE, freeing its space. For example, a
         * count of 3 shows the text 3.
         */
        final void setUnreadBadge(int count) {
            if (count <= 0) {
                dotView.setVisibility(View.GONE);
            } else {
                dotView.setVisibility(View.VISIBLE);
                dotView.setText(count + "");
            }
        }
    }

    static class ChatConversationViewHolder extends BaseConversationViewHolder {
        ImageView genderIcon;
        TextView ageView;
        TextView addressView;
        TextView smView;
        TextView bdView;
        TextView dsView;
        TextView lastMessageView;
        TextView timeView;
        ImageView vipIcon;
        LinearLayout ageLayout;
        /**
         * Tracked per holder, not per room. Because holders are recycled, ChatBadgeEvent is posted
         * at most once per holder instance, whatever rooms it shows later.
         */
        boolean hasReportedUnread = false;

        public ChatConversationViewHolder(View view) {
            super(view);
            ageLayout = (LinearLayout) view.findViewById(R.id.chat_item_ll_old);
            genderIcon = (ImageView) view.findViewById(R.id.chat_item_iv_gender);
            ageView = (TextView) view.findViewById(R.id.chat_item_tv_old);
            addressView = (TextView) view.findViewById(R.id.chat_item_tv_address);
            smView = (TextView) view.findViewById(R.id.chat_item_tv_sm);
            bdView = (TextView) view.findViewById(R.id.chat_item_tv_bd);
            dsView = (TextView) view.findViewById(R.id.chat_item_tv_ds);
            lastMessageView = (TextView) view.findViewById(R.id.chat_item_last_msg);
            timeView = (TextView) view.findViewById(R.id.chat_item_tv_time);
            vipIcon = (ImageView) view.findViewById(R.id.msg_item_vip);
        }

        @Override
        public void bind(Room room,
                         int position,
                         final OnRoomClickListener listener,Context context) {
            // The ID from otherIdOfConversation is checked against the user cache before any
            // fetch.
            String otherId = ConversationHelper.otherIdOfConversation(room.getConversation());
            AVUser user = UserCacheUtils.getCachedUser(otherId);
            // On a cache miss, the user fields and click handler are set only when
            // CachedUserFetchCallback receives the user; a recycled row drops the old handler.
            if (user == null) {
                rootView.setOnClickListener(null);
                UserCacheUtils.fetchUsers(Arrays.asList(otherId),
                        new CachedUserFetchCallback(this, listener, position));
            } else {
                bindUser(user, listener);
                if (listener != null) {
                    rootView.setOnClickListener(new ChatUserClickListener(this, listener, position, user));
                }
            }

            int unreadCount = room.getUnreadCount();
            // Zero unread hides the badge with INVISIBLE, which keeps its space, unlike the header
            // rows' GONE.
            if (unreadCount == 0) {
                dotView.setVisibility(View.INVISIBLE);
            } else {
                dotView.setVisibility(View.VISIBLE);
                dotView.setText(unreadCount + "");

                // Notify once that this holder has unread chat messages
                if (!hasReportedUnread) {
                    de.greenrobot.event.EventBus.getDefault().post(new ChatBadgeEvent());
                    hasReportedUnread = true;
                }
            }

            // Both the conversation and a last message are required. Without them, or when
            // formatting throws, the row shows an empty time and the placeholder text.
            if(room.getConversation() != null && room.getLastMessage() != null){
                AVIMMessage lastMessage = room.getLastMessage();
                try {
                    timeView.setText(formatTime(new Date(lastMessage.getTimestamp())));
                    lastMessageView.setText(Utils.getMessageeShorthand(context,lastMessage));
                }catch (Exception e){
                    timeView.setText("");
                    lastMessageView.setText("暂无消息");
                }
            }else {
                timeView.setText("");
                lastMessageView.setText("暂无消息");
            }
        }



        /**
         * Builds a relative age from whole-unit integer division of the gap to now. A gap of 2 h
         * 30 min gives day 0 and hour 2, so the hours form. A gap of 45 min gives minute 45, so
         * the minutes form. Under one minute gives the just-now text, and 24 h or more gives
         * year-month-day without zero padding.
         */
        public String formatTime(Date date) {
            long ctime = date.getTime();
            long now = System.currentTimeMillis();
            long delta = now - ctime;
            int day = (int) (delta / (24 * 3600 * 1000));
            // hour and minute are the remainders after whole days and hours. For example, 26 h 10
            // min gives day 1, hour 2, minute 10.
            int hour = (int) ((delta / (3600 * 1000)) - day * 24);
            int minute = (int) ((delta / (60 * 1000)) - day * 24 * 60 - hour * 60);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (day != 0) {
                // Calendar.MONTH is zero-based
                return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            } else if (hour != 0) {
                return hour + "小时前";
            } else {
                return minute == 0 ? "刚刚" : minute + "分钟前";
            }
        }

        /**
         * Reads profile fields through the privacyUserInfo object and then its publicUserInfo, so
         * both must be present on the user.
         */
        final void bindUser(AVUser user, final OnRoomClickListener listener) {
            PrivateUserInfo pui = (PrivateUserInfo) user.getAVObject("privacyUserInfo");
            PublicUserInfo pubInfo = (PublicUserInfo) pui.getAVObject("publicUserInfo");

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pubInfo.getPicture(), iconView, ImageDisplayUtil.getSimpleImageLoaderOptions());
            titleView.setText(pubInfo.getNickName());
            addressView.setText(pubInfo.getAddress());
            // The shown age is capped at 99, so 120 shows as 99岁. The BD branch below overwrites
            // it with the uncapped age.
            ageView.setText((pubInfo.getAge() <= 99 ? pubInfo.getAge() : 99) + "岁");
            String gender = pubInfo.getGender();
            genderIcon.setVisibility(View.VISIBLE);
            // equals is called on gender, so gender must not be null. Any value other than 男 or BD
            // takes the female style.
            if (gender.equals("男")) {
                genderIcon.setImageResource(R.mipmap.ic_male);
                ageLayout.setBackgroundColor(0xFF1DA6EE);
            } else if (gender.equals("BD")) {
                genderIcon.setVisibility(View.GONE);
                ageView.setText("BD " + pubInfo.getAge() + "岁");
            } else {
                genderIcon.setImageResource(R.mipmap.ic_female);
                ageLayout.setBackgroundColor(0xFFFA92B9);
            }
            List<String> list = pubInfo.getPreferences();
            // All three tags are hidden first because a recycled holder may still show them. Each
            // matching preference then turns its tag back on.
            smView.setVisibility(View.GONE);
            bdView.setVisibility(View.GONE);
            dsView.setVisibility(View.GONE);

            // The list must not be null, and preference strings other than SM, BD and DS are
            // ignored.
            for (String s : list) {
                if (s.equals("SM")) {
                    smView.setVisibility(View.VISIBLE);
                } else if (s.equals("BD")) {
                    bdView.setVisibility(View.VISIBLE);
                } else if (s.equals("DS")) {
                    dsView.setVisibility(View.VISIBLE);
                }
            }

            // Reset first for the same recycling reason, then shown only when VipUtils.isVipExceed
            // accepts the profile.
            vipIcon.setVisibility(View.INVISIBLE);
            if (VipUtils.isVipExceed(pubInfo)) {
                vipIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
