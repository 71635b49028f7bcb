/*
 * Seeds twelve system messages for one user, each pointing at a MessageTemplate whose content
 * holds {name} placeholders listed in paras, then follows them from MainActivity into
 * SystemMsgActivity. It checks the unread count on the system row, the badge clearing and the
 * stored read time when the list opens, the filled text, the expand toggle and the second page.
 */
package com.alrivel.rarering.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrivel.rarering.MainActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.main_units.msg.SystemMsgActivity;
import com.alrivel.rarering.utils.SharedPreferencesUtils;
import com.avos.avoscloud.AVObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: the user's system messages, paged, filled from the profile, expandable; reading clears the badge. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest extends Msg {

    @Test
    public void messagesArePagedFilledAndExpandableAndOpeningClearsTheBadge() throws Exception {
        PublicUserInfo hong = info(TestData.userWithProfile("13800000001", "小红"));
        // The address is saved on the profile so that {address} has a value to fill.
        hong.setAddress("北京");
        hong.save();
        for (int i = 0; i < 12; i++) {
            MessageTemplate template = new MessageTemplate();
            template.put("title", "通知" + i);
            // In the expected text below {nickName} becomes 小红, {address} becomes 北京 and {gender}
            // becomes 男.
            template.put("content", "{nickName}你好，{address}的{gender}士们都在等你。" + i);
            template.put("paras", Arrays.asList("nickName", "address", "gender"));
            template.save();
            AVObject message = new AVObject("SystemMessage");
            message.put("publicUserInfo", hong);
            message.put("message", template);
            message.save();
        }
        login("13800000001");
        MainActivity main = startMain().get();
        // Row 0 is the system-message row; its dot counts all twelve unread messages.
        View systemRow = row(list(main, R.id.msg_rv), 0);
        assertEquals("12", text(systemRow, R.id.msg_item_dot));
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());

        systemRow.performClick();
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class, next()).setup().get();
        TestData.idle();
        assertEquals(View.GONE, tabDot(main).getVisibility());
        // Opening the list stores a last-read time, so the read value beats the 0L default.
        assertTrue(SharedPreferencesUtils.getLastGetSystemMessage(screen, 0L) > 0);
        RecyclerView list = list(screen, R.id.sys_msg_rcv);
        assertEquals(10, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("通知11", text(newest, R.id.sys_msg_item_title));
        TextView content = (TextView) newest.findViewById(R.id.sys_msg_item_content);
        assertEquals("小红你好，北京的男士们都在等你。11", content.getText().toString());
        // Content starts clamped to two lines; the toggle lifts the limit to Integer.MAX_VALUE and
        // then reads 收起.
        assertEquals(2, content.getMaxLines());
        newest.findViewById(R.id.sys_msg_item_toggle).performClick();
        assertEquals("收起", text(newest, R.id.sys_msg_item_toggle));
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());

        // Scrolling past the end loads the remaining two messages.
        list.scrollBy(0, 100000);
        TestData.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
