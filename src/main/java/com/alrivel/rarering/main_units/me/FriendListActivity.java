/*
 * Shows the current user's friends in an indexed list with a nickname search. loadFriends shows a
 * progress indicator and runs the friend query in the background, handing results to
 * FriendQueryCallback. The search box's text watcher reaches filterFriends through the static
 * entry point, and showAllFriends puts the full publicUsers list back. Each filter or reset builds
 * a fresh adapter with a new selection listener.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.adapter.FriendListAdapter;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.AVUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends SwipeBackActivity {

    IndexableRecyclerView listView;
    EditText searchEdit;
    TextView titleView;
    ImageView backButton;
    List<PublicUserInfo> publicUsers = new ArrayList<>();

    // Entry point for the callbacks of this package, which cannot reach the private method.
    static void filterFriends(FriendListActivity activity, String nickName) {
        activity.filterFriends(nickName);
    }

    Map<String, AVUser> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        findViews();
        setupListeners();
        loadFriends();
    }

    private void loadFriends() {
        showProgress(true, false, getString(R.string.geting_datas));
        AVQuery<AVObject> friendQuery = AVUserUtils.getFriendQuery();
        // Each include path asks the backend to return the pointed-to objects with the results,
        // down to the follower's public profile, rather than bare pointers that need separate
        // fetches.
        friendQuery.include("follower");
        friendQuery.include("follower.privacyUserInfo");
        friendQuery.include("follower.privacyUserInfo.publicUserInfo");
        friendQuery.findInBackground(new FriendQueryCallback(this));
    }

    private void setupListeners() {
        backButton.setOnClickListener(new FriendListBackListener(this));
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.my_friends);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Matching is a case-sensitive substring test on the nickname, so an empty string matches
     * everyone.
     */
    private void filterFriends(String nickName) {
        List<PublicUserInfo> userInfos = new ArrayList<>();
        for (PublicUserInfo publicUserInfo : publicUsers) {
            // For example, "ann" matches "Joanna" but not "Anna".
            if (publicUserInfo.getNickName().contains(nickName)) {
                userInfos.add(publicUserInfo);
            }
        }
        // A new adapter is built per filter, so the selection listener has to be attached again
        // each time.
        FriendListAdapter adapter = new FriendListAdapter(userInfos);
        adapter.setListener(new FriendSelectListener(this));
        listView.setAdapter(adapter);
    }

    final void showAllFriends() {
        // Built on publicUsers directly instead of a filtered list.
        FriendListAdapter adapter = new FriendListAdapter(publicUsers);
        adapter.setListener(new FriendSelectListener(this));
        listView.setAdapter(adapter);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.header_tv_title);
        backButton = (ImageView) findViewById(R.id.header_ic_back);
        searchEdit = (EditText) findViewById(R.id.friend_et_search);
        listView = (IndexableRecyclerView) findViewById(R.id.friend_list_indexableRV);

    }


}
