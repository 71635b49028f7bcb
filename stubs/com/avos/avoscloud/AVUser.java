/* Stand-in for the LeanCloud SDK (not served): a user ("_User") of the in-process server; logs in
 * by phone + password, phone + SMS code or a platform's auth data; the current user is kept until
 * logOut (or AVOSCloud.initialize). */
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

@AVClassName("_User")
public class AVUser extends AVObject {

    public static AVUser getCurrentUser() {
        return AVOSCloud.currentUser;
    }

    public static void logOut() {
        AVOSCloud.currentUser = null;
    }

    public static AVQuery<AVUser> getQuery() {
        return new AVQuery<>("_User");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getMobilePhoneNumber() {
        return getString("mobilePhoneNumber");
    }

    public void setMobilePhoneNumber(String phone) {
        put("mobilePhoneNumber", phone);
    }

    public boolean isMobilePhoneVerified() {
        return getBoolean("mobilePhoneVerified");
    }

    /** username is the user name or the mobile phone number. */
    public static void logInInBackground(String username, String password, LogInCallback<AVUser> callback) {
        AVObject.Snap rec = null;
        for (AVObject.Snap u : AVOSCloud.records("_User")) {
            if (username.equals(value(u, "username")) || username.equals(value(u, "mobilePhoneNumber"))) {
                rec = u;
            }
        }
        if (rec == null) {
            answer(null, new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user."), callback);
        } else if (password == null || !password.equals(value(rec, "password"))) {
            answer(null, new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch."), callback);
        } else {
            answer(load(rec), null, callback);
        }
    }

    /** Checks the SMS code; the first login of a phone creates its user; the phone is verified. */
    public static void signUpOrLoginByMobilePhoneInBackground(String phone, String smsCode, LogInCallback<AVUser> callback) {
        AVException e = AVOSCloud.checkSmsCode(phone, smsCode);
        AVUser user = null;
        if (e == null) {
            for (AVObject.Snap u : AVOSCloud.records("_User")) {
                if (phone.equals(value(u, "mobilePhoneNumber"))) {
                    user = load(u);
                }
            }
            if (user == null) {
                user = new AVUser();
                user.put("username", phone);
                user.setMobilePhoneNumber(phone);
            }
            user.put("mobilePhoneVerified", true);
            e = saveUser(user);
        }
        answer(e == null ? user : null, e, callback);
    }

    /** The same platform and uid always log in the same user (created on first use). */
    @SuppressWarnings("unchecked")
    public static void loginWithAuthData(AVThirdPartyUserAuth auth, LogInCallback<AVUser> callback) {
        AVUser user = null;
        for (AVObject.Snap u : AVOSCloud.records("_User")) {
            Object platforms = value(u, "authData");
            Object data = platforms instanceof Map ? ((Map<?, ?>) platforms).get(auth.snsType) : null;
            if (data instanceof Map && auth.userId.equals(((Map<?, ?>) data).get("uid"))) {
                user = load(u);
            }
        }
        if (user == null) {
            user = new AVUser();
            user.put("username", AVOSCloud.newId());
        }
        Map<String, Object> platform = new HashMap<>();
        platform.put("uid", auth.userId);
        platform.put("access_token", auth.accessToken);
        platform.put("expires_in", auth.expiredAt);
        Object old = user.get("authData");
        Map<String, Object> authData = new HashMap<>();
        if (old instanceof Map) {
            authData.putAll((Map<String, Object>) old);
        }
        authData.put(auth.snsType, platform);
        user.put("authData", authData);
        AVException e = saveUser(user);
        answer(e == null ? user : null, e, callback);
    }

    private static Object value(AVObject.Snap rec, String key) {
        synchronized (AVOSCloud.class) {
            return rec.data.get(key);
        }
    }

    private static AVUser load(AVObject.Snap rec) {
        return (AVUser) AVObject.fromSnap(AVOSCloud.read("_User", rec.objectId, java.util.Collections.<String>emptySet()),
                new IdentityHashMap<AVObject.Snap, AVObject>());
    }

    private static AVException saveUser(AVUser user) {
        try {
            user.save();
            return null;
        } catch (AVException e) {
            return e;
        }
    }

    private static void answer(final AVUser user, final AVException e, final LogInCallback<AVUser> callback) {
        if (user != null) {
            AVOSCloud.currentUser = user;
        }
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(user, e);
            }
        });
    }

    public static class AVThirdPartyUserAuth {
        final String accessToken;
        final String expiredAt;
        final String snsType;
        final String userId;

        public AVThirdPartyUserAuth(String accessToken, String expiredAt, String snsType, String userId) {
            this.accessToken = accessToken;
            this.expiredAt = expiredAt;
            this.snsType = snsType;
            this.userId = userId;
        }
    }
}
