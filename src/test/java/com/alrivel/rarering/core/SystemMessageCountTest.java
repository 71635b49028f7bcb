/*
 * Counts SystemMessage objects through AVUserUtils for a given public info and since-time. It
 * checks that the count leaves out messages addressed to another user and messages that are not
 * newer than the given time. Messages are saved synchronously, and the count callback runs when
 * the main looper idles.
 */
package com.alrivel.rarering.core;

import com.alrivel.rarering.TestData;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.utils.AVUserUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The unread system-message count (badge of the messages tab): only the user's own, only newer than the last read. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageCountTest {

    @Test
    public void countsOnlyOwnMessagesNewerThanTheLastRead() throws Exception {
        PublicUserInfo other = info(TestData.userWithProfile("13800000002", "小明"));
        // me is created second, so it is the logged-in user when the counts run.
        PublicUserInfo me = info(TestData.userWithProfile("13800000001", "小红"));
        message(me);
        // The second message; its creation time becomes the cut-off, so only messages after it
        // count later.
        Date lastRead = message(me).getCreatedAt();
        message(other);
        // Since epoch zero, both of me's messages count and other's message does not, giving 2.
        assertEquals(2, count(me, new Date(0)));
        // At this point the instance's count matches the count since epoch zero.
        assertEquals(2, AVUserUtils.getsInstance().getSystemMSGUnReadCount());

        message(me);
        // Only the message saved after lastRead is newer; the message created at lastRead itself
        // is excluded, giving 1.
        assertEquals(1, count(me, lastRead));
    }

    private static PublicUserInfo info(AVUser user) {
        return (PublicUserInfo) user.getAVObject("privacyUserInfo").getAVObject("publicUserInfo");
    }

    private static AVObject message(PublicUserInfo to) throws AVException {
        AVObject message = new AVObject("SystemMessage");
        message.put("publicUserInfo", to);
        message.save();
        return message;
    }

    private static int count(PublicUserInfo info, Date since) {
        // Stays -1 if the callback never ran, a value no real count can equal.
        final int[] result = {-1};
        AVUserUtils.getSystemMessageUnreadCount(info, since, new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                result[0] = count;
            }
        });
        TestData.idle();
        return result[0];
    }
}
