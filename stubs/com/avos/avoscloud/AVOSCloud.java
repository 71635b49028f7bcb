/* Stand-in for the LeanCloud SDK (not served): the in-process server. Objects are kept in memory by
 * class name (records whose AVObject values are pointers); SMS codes are "sent" to the log. Calls do
 * their work at once and answer their callbacks on the main looper. */
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AVOSCloud {
    public static final String TAG = "AVOSCloud";

    public static Context applicationContext;

    private static final Map<String, Map<String, AVObject.Snap>> tables = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Random random = new Random();
    private static long lastTime;
    static AVUser currentUser;
    static AVInstallation installation;

    /** (Re)starts the server: an empty store, no current user. Any id and key are taken. */
    public static synchronized void initialize(Context context, String applicationId, String clientKey) {
        Context app = context.getApplicationContext();
        applicationContext = app == null ? context : app;
        tables.clear();
        smsCodes.clear();
        currentUser = null;
        installation = null;
    }

    /** Sends a new 6-digit code: logged as "SMS to <phone>: <code>" under tag AVOSCloud. */
    public static void requestSMSCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        // The code is made and kept here and only logged, whereas the real service makes the code
        // on its server and sends it by SMS.
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (AVOSCloud.class) {
            smsCodes.put(phone, code);
        }
        Log.i(TAG, "SMS to " + phone + ": " + code);
        post(new Runnable() {
            public void run() {
                callback.done(null);
            }
        });
    }

    public static void verifySMSCodeInBackground(String code, String phone, final AVMobilePhoneVerifyCallback callback) {
        final AVException e = checkSmsCode(phone, code);
        post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    static synchronized AVException checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) ? null
                : new AVException(AVException.INVALID_SMS_CODE, "Invalid SMS code.");
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    private static Map<String, AVObject.Snap> table(String className) {
        Map<String, AVObject.Snap> t = tables.get(className);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(className, t);
        }
        return t;
    }

    /** Writes the shallow snapshot of o (its keys over the stored ones) and dates o. */
    static synchronized void store(AVObject o, AVObject.Snap s) throws AVException {
        Object phone = s.data.get("mobilePhoneNumber");
        if ("_User".equals(o.className) && phone != null) {
            for (AVObject.Snap u : table("_User").values()) {
                if (phone.equals(u.data.get("mobilePhoneNumber")) && !u.objectId.equals(o.objectId)) {
                    throw new AVException(AVException.USER_MOBILE_PHONENUMBER_TAKEN, "Mobile phone number has already been taken.");
                }
            }
        }
        Date now = new Date(lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
        AVObject.Snap rec = table(o.className).get(o.objectId);
        if (rec == null) {
            rec = new AVObject.Snap(o.className, o.objectId, now, now);
            rec.data = new HashMap<>();
            table(o.className).put(o.objectId, rec);
        }
        rec.data.putAll(s.data);
        rec.updatedAt = now;
        o.createdAt = rec.createdAt;
        o.updatedAt = now;
    }

    static synchronized void delete(String className, String objectId) {
        table(className).remove(objectId);
    }

    static synchronized List<AVObject.Snap> records(String className) {
        return new ArrayList<>(table(className).values());
    }

    /** A copy of the record with the pointers on the include paths replaced by their records. */
    static synchronized AVObject.Snap read(String className, String objectId, Set<String> include) {
        AVObject.Snap rec = table(className).get(objectId);
        return rec == null ? null : expand(rec, include, "");
    }

    static synchronized AVObject.Snap expand(AVObject.Snap rec, Set<String> include, String prefix) {
        AVObject.Snap s = new AVObject.Snap(rec.className, rec.objectId, rec.createdAt, rec.updatedAt);
        s.data = new HashMap<>();
        for (Map.Entry<String, Object> e : rec.data.entrySet()) {
            s.data.put(e.getKey(), expandValue(e.getValue(), include, prefix + e.getKey()));
        }
        if ("_User".equals(rec.className)) {
            s.data.remove("password");
        }
        return s;
    }

    private static Object expandValue(Object v, Set<String> include, String path) {
        if (v instanceof AVObject.Snap) {
            AVObject.Snap p = (AVObject.Snap) v;
            AVObject.Snap rec = include.contains(path) ? table(p.className).get(p.objectId) : null;
            return rec == null ? p : expand(rec, include, path + ".");
        }
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object x : (List<?>) v) {
                list.add(expandValue(x, include, path));
            }
            return list;
        }
        return v;
    }
}
