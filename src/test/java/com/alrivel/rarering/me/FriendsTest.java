/*
 * Tests the friends list and the friend detail screen. openList creates five users, links three of
 * them as friends of the last user through _Follower rows, and adds one reversed row that must not
 * count. rows() lays the list out tall enough to build every row, then reads section headers and
 * nicknames top down. The first test follows a friend row into the detail screen and its chat
 * button. The second checks the pinyin grouping and the nickname filter.
 */
package com.alrivel.rarering.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.main_units.me.FriendDetailActivity;
import com.alrivel.rarering.main_units.me.FriendListActivity;
import com.alrivel.rarering.main_units.msg.ConversationActivity;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the friends list (pinyin groups, search) and the friend detail with its chat button. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Kept so the chat test can compare the conversation's member id with this friend's object id.
     */
    private AVUser zhang;

    private FriendListActivity openList() throws Exception {
        zhang = TestData.userWithProfile("13800000002", "张三");
        AVUser li = TestData.userWithProfile("13800000003", "李四");
        AVUser amy = TestData.userWithProfile("13800000004", "Amy");
        AVUser stranger = TestData.userWithProfile("13800000005", "路人");
        AVUser me = TestData.userWithProfile("13800000001", "小明");
        // A row with user set to me and follower set to the other person makes that person a
        // listed friend.
        for (AVUser friend : Arrays.asList(zhang, li, amy)) {
            AVObject row = new AVObject("_Follower");
            row.put("user", me);
            row.put("follower", friend);
            row.save();
        }
        // The reverse direction, with me as the follower, must not add this user to the list.
        AVObject notMine = new AVObject("_Follower");
        notMine.put("user", stranger);
        notMine.put("follower", me);
        notMine.save();
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        TestData.idle();
        return list;
    }

    /** Section titles and nicknames as the list shows them, top down. */
    private static List<String> rows(FriendListActivity list) {
        // A height of 2000 px gives room for all six rows, so the list creates every child at
        // once.
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.friend_list_indexableRV);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Section headers are bare TextViews, while friend rows are layouts holding a name
            // TextView.
            TextView name = row instanceof TextView ? (TextView) row
                    : (TextView) row.findViewById(R.id.friend_list_item_tv_user_name);
            texts.add(name.getText().toString());
        }
        return texts;
    }

    @Test
    public void friendOpensDetailWhoseChatButtonOpensConversation() throws Exception {
        FriendListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.friend_list_indexableRV);
        // In the order A, Amy, L, 李四, Z, 张三, the name 张三 is child 5.
        assertEquals("张三", rows(list).get(5));
        rv.getChildAt(5).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());

        FriendDetailActivity activity = Robolectric.buildActivity(FriendDetailActivity.class, detail).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.user_info_tv_nick_name)).getText().toString());
        activity.findViewById(R.id.user_info_btn_start_conversation).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent names its peer by the friend's object id under MEMBER_ID.
        assertEquals(zhang.getObjectId(), chat.getStringExtra(Constants.MEMBER_ID));
    }

    @Test
    public void groupedByPinyinInitialAndFilteredByNickname() throws Exception {
        FriendListActivity list = openList();
        // Each group is headed by its pinyin initial: Amy under A, 李四 under L, 张三 under Z.
        assertEquals(Arrays.asList("A", "Amy", "L", "李四", "Z", "张三"), rows(list));

        EditText search = (EditText) list.findViewById(R.id.friend_et_search);
        search.setText("李");
        // Filtering keeps only matching nicknames, and headers of groups left empty disappear.
        assertEquals(Arrays.asList("L", "李四"), rows(list));
        search.setText("");
        // Clearing the search restores all three headers and three names.
        assertEquals(6, rows(list).size());
    }
}
