/*
 * Binds users to list rows: avatar loaded by Universal Image Loader, nickname, VIP mark, gender
 * icon, capped age, role and address. Row taps go to an optional OnItemClickListener set after
 * construction, which receives the position the adapter holds at the moment of the tap.
 */
package com.alrivel.rarering.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.VipUtils;

import java.util.List;

/**
 * Rows of users (tab 2): avatar, nickname, VIP mark, gender and age, role, address. A tap reports
 * the row's position.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
    final List<PublicUserInfo> users;
    final Context context;
    /**
     * May stay null, and taps are then ignored. It is read at tap time, so setting it after rows
     * are bound still takes effect.
     */
    OnItemClickListener listener;

    public UserListAdapter(List<PublicUserInfo> users, Context context) {
        this.users = users;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and does not attach to parent (false), because
        // RecyclerView adds the row itself.
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        PublicUserInfo user = users.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(user.getPicture(), holder.head, ImageDisplayUtil.getSimpleImageLoaderOptions());
        holder.name.setText(user.getNickName());
        // INVISIBLE keeps the mark's space, so rows without VIP keep the same layout.
        holder.vip.setVisibility(VipUtils.isVipExceed(user) ? View.VISIBLE : View.INVISIBLE);
        // Ages of 100 or more show as 99: an age of 120 shows as "99岁" and 35 shows as "35岁".
        holder.age.setText((user.getAge() >= 100 ? 99 : user.getAge()) + "岁");
        String gender = user.getGender();
        // Only "女" picks the female icon and any other value picks the male icon; the next line
        // then hides the icon unless the value is "男" or "女".
        holder.gender.setImageResource(gender.equals("女") ? R.mipmap.ic_female : R.mipmap.ic_male);
        holder.gender.setVisibility(gender.equals("男") || gender.equals("女") ? View.VISIBLE : View.GONE);
        holder.role.setText(user.getRole());
        holder.address.setText(user.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the holder's current adapter position instead of the bound position,
                    // which may have shifted since binding.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final ImageView head, vip, gender;
        final TextView name, age, role, address;

        UserViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.user_item_iv_head);
            vip = (ImageView) itemView.findViewById(R.id.user_item_iv_vip);
            gender = (ImageView) itemView.findViewById(R.id.user_item_iv_gender);
            name = (TextView) itemView.findViewById(R.id.user_item_tv_name);
            age = (TextView) itemView.findViewById(R.id.user_item_tv_age);
            role = (TextView) itemView.findViewById(R.id.user_item_tv_role);
            address = (TextView) itemView.findViewById(R.id.user_item_tv_address);
        }
    }
}
