/*
 * Creates users for tests through the same server calls the app makes: request an SMS code, read
 * that code back from the log, sign up or log in with it, set a password, and optionally attach a
 * profile. Each background call is followed by idling the main looper, so its callback has run
 * before the helper reads the result.
 */
package com.alrivel.rarering;

import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Shared test set-up: users made the way the app makes them (SMS code, password, profile), on the
 * server stand-in that each app start begins empty.
 */
public final class TestData {

    private TestData() {
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The last SMS code the server stand-in "sent" to this phone (it writes the SMS to the log). */
    public static String smsCode(String phone) {
        String code = null;
        // Scans all log lines of the AVOSCloud tag, and the last match wins. A second request for
        // the same phone therefore yields the newer code, and the result is null if no SMS was
        // logged for that phone.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AVOSCloud.TAG);
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.startsWith("SMS to " + phone + ": ")) {
                code = item.msg.substring(("SMS to " + phone + ": ").length());
            }
        }
        return code;
    }

    /** Signs up a user by phone + SMS code and sets its password; the user stays logged in. */
    public static AVUser user(String phone, String password) throws AVException {
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        final AVUser[] result = new AVUser[1];
        // The idle() above lets the code request finish, so smsCode finds the code here.
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, smsCode(phone), new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                result[0] = user;
            }
        });
        idle();
        // If sign-up failed, the callback left result[0] null, and this line throws a
        // NullPointerException that fails the test during set-up.
        result[0].setPassword(password);
        result[0].save();
        return result[0];
    }

    /** A logged-in user with a saved profile (PrivateUserInfo + PublicUserInfo), as after MODE_NEW. */
    public static AVUser userWithProfile(String phone, String nickName) throws AVException {
        AVUser user = user(phone, "secret1");
        PublicUserInfo publicInfo = new PublicUserInfo();
        publicInfo.setNickName(nickName);
        publicInfo.setAge(25);
        PrivateUserInfo privateInfo = new PrivateUserInfo();
        privateInfo.setPublicUserInfo(publicInfo);
        // The private info holds the public info, and the user holds the private info under
        // "privacyUserInfo", the key that user queries include.
        user.put("privacyUserInfo", privateInfo);
        user.save();
        return user;
    }
}
