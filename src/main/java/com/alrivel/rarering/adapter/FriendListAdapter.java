/*
 * Shows friends as one flat list sorted by nickname pinyin, plus section data for an indexed
 * RecyclerView. The constructor sorts the given list in place with NicknameComparator and groups
 * users under their first pinyin letter or #. It then turns the sorted group keys into Section
 * entries whose positions are running totals of group sizes, which SectionedRecyclerAdapter reads
 * through getSections. Binding takes users by position, fills avatar, name, location, age, gender,
 * role and VIP marker, and attaches a FriendItemClickListener when a listener is set.
 */
package com.alrivel.rarering.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dundunwen.indexablerecyclerview.HanziToPinyin;
import com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.VipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class FriendListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SectionedRecyclerAdapter.SectionedRecyclerDelegate{

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int VIEW_TYPE_ITEM =0;
    /**
     * Maps each letter key to the users with that key, with keys in the order first met in the
     * sorted list; rebuilt on each buildGroups call.
     */
    LinkedHashMap<String,List<PublicUserInfo>> groups ;

    FriendItemListener listener ;
    List<PublicUserInfo> users ;
    private int totalItems = 0;
    /**
     * Filled by buildSections and cleared at the start of buildGroups, so sections from an earlier
     * build do not pile up.
     */
    List<SectionedRecyclerAdapter.Section> mSections = new ArrayList<>();

    /**
     * The caller's list is sorted in place, so the caller sees the new order too, and bind
     * positions refer to that order.
     */
    public FriendListAdapter(List<PublicUserInfo> users) {
        this.users = users ;
        buildGroups();
    }

    public void setListener(FriendItemListener listener) {
        this.listener = listener;
    }

    private void buildGroups() {
        groups = new LinkedHashMap<>();

        // Sorting first means each group receives its users in comparator order.
        Collections.sort(users,new NicknameComparator(this));

        mSections.clear();

        for( int i = 0;i < users.size() ;i ++){
            String firstLetter = HanziToPinyin.getFirstPinYinChar
                    (users.get(i).getNickName());

            // 首字母不是大写字母的归入 "#"
            if (firstLetter == null ||
                    firstLetter.isEmpty() || !Character
                            .isUpperCase(firstLetter.codePointAt(0)))
                firstLetter = "#";

            // The first user with a new key creates the group; a later put on an existing key
            // keeps that key's original place in the LinkedHashMap.
            List<PublicUserInfo> group = groups.get(firstLetter);

            if(group == null ){
                group = new ArrayList<>();
            }

            group.add(users.get(i));
            groups.put(firstLetter,group);
        }

        buildSections();
    }

    /**
     * Section positions are running sums of group sizes in sorted key order. Example: # with 1
     * user, A with 3 and B with 2 give sections (0, #), (1, A) and (4, B), and a total of 6.
     */
    private void buildSections() {
        Set<String> keys = groups.keySet();
        String[] indexArray = new String[keys.size()];
        keys.toArray(indexArray);
        // Natural String order puts # before any uppercase letter.
        Arrays.sort(indexArray);

        int totalItems  ;
        totalItems = 0;
        for (String string : indexArray) {
            SectionedRecyclerAdapter.Section section = new SectionedRecyclerAdapter.Section(totalItems, string);
            mSections.add(section);
            totalItems+=groups.get(string).size();
        }

        this.totalItems = totalItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_rv_item,parent,false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FriendViewHolder holder = (FriendViewHolder) viewHolder;
        // Binds by index into the sorted users list.
        holder.bind(i,users.get(i),listener);
    }

    @Override
    public int getItemCount() {
        return users.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {

        ImageView headIcon ;
        TextView nameText ;
        ImageView vipIcon ;

        ImageView genderIcon ;
        TextView ageText ;

        TextView roleText ;
        TextView locationText ;
        LinearLayout ageLayout;

        View rootView ;

        public FriendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView ;
            headIcon = (ImageView) itemView.findViewById(R.id
                    .friend_list_item_head_icon);
            nameText = (TextView) itemView.findViewById(R.id
                    .friend_list_item_tv_user_name);
            vipIcon = (ImageView) itemView.findViewById(R.id
                    .friend_list_iv_vip);
            genderIcon = (ImageView) itemView.findViewById(R.id
                    .friend_list_item_iv_gender_icon);
            ageText = (TextView) itemView.findViewById(R.id
                    .friend_list_item_tv_age);
            ageLayout = (LinearLayout) itemView.findViewById(R.id
                    .friend_list_item_ll_age);
            roleText = (TextView) itemView.findViewById(R.id
                    .friend_list_tv_role);
            locationText = (TextView) itemView.findViewById(R.id
                    .friend_list_item_tv_location);
        }

        /**
         * The click listener, when present, captures both this position and this user.
         */
        public void bind(int i, PublicUserInfo publicUserInfo,
                         FriendItemListener listener) {
            if(listener != null){
                rootView.setOnClickListener(new FriendItemClickListener
                        (this,listener,i,publicUserInfo));
            }

            String icon = publicUserInfo.getPicture();
            String name = publicUserInfo.getNickName();
            String location = publicUserInfo.getAddress();
            String gender = publicUserInfo.getGender();

            int age = publicUserInfo.getAge();
            String role = publicUserInfo.getRole();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(icon, headIcon,
                    ImageDisplayUtil.getSimpleImageLoaderOptions());
            nameText.setText(name);
            locationText.setText(location);
            // Ages over 100 are shown as 99, so 101 gives 99 while 100 stays 100; the BD branch
            // below applies the same cap.
            ageText.setText((age > 100 ? 99 : age) + "岁");
            genderIcon.setVisibility(View.VISIBLE);

            // 男 gets the male icon and blue age background, BD hides the icon and prefixes the age
            // text, and any other value gets the female icon and pink background.
            if (gender.equals("男")) {
                genderIcon.setImageResource(R.mipmap.ic_male);
                ageLayout.setBackgroundColor(0xFF1DA6EE);
            } else if(gender.equals("BD")) {
                genderIcon.setVisibility(View.GONE);
                ageText.setText("BD " + (age <= 100 ?age : 99) + "岁"  );
            } else {
                genderIcon.setImageResource(R.mipmap.ic_female);
                ageLayout.setBackgroundColor(0xFFFA92B9);
            }

            // 角色标签与年龄标签大小一致
            ageLayout.measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED specs, so the age tag gets its natural size even
            // before layout; the role tag then copies that height and width.
            ViewGroup.LayoutParams params = roleText.getLayoutParams();

            params.height = ageLayout.getMeasuredHeight();
            params.width = ageLayout.getMeasuredWidth();
            roleText.setLayoutParams(params);
            roleText.setText(role);
            roleText.setVisibility(View.VISIBLE);

            // Only S and M get a colored tag; any other role is made INVISIBLE, which keeps the
            // tag's space in the row, as the VIP icon below does.
            if (role.equals("S")) {
                roleText.setBackgroundColor(0xFF0082E3);
            } else if (role.equals("M")) {
                roleText.setBackgroundColor(0xFFEF4665);
            } else {
                roleText.setVisibility(View.INVISIBLE);
            }

            if (VipUtils.isVipExceed(publicUserInfo)) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Gives SectionedRecyclerAdapter the sections built at construction; the same list instance is
     * returned each time.
     */
    @Override
    public List<SectionedRecyclerAdapter.Section> getSections() {
        return mSections ;
    }

    /**
     * Receives the position and user captured when the row was bound.
     */
    public interface FriendItemListener{
        void onItemClick(int position, PublicUserInfo user);
    }
}
