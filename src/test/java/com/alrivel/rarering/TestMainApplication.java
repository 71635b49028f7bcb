/*
 * Sets static singleton fields to null by reflection before the real application start-up runs.
 * Each test's app therefore begins without the event bus, holders or managers left by an earlier
 * test in the same JVM.
 */
package com.alrivel.rarering;

import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.friends.FriendRequestManager;
import com.alrivel.rarering.service.PushManager;
import com.alrivel.rarering.utils.AVUserUtils;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app as a phone starts it, in a fresh process: Robolectric runs every test in one JVM, so the
 * process-wide singletons (the event bus and the app's holders) are cleared before MainApplication
 * starts, as a new process would have them. Named in robolectric.properties.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        clear(EventBus.class, "defaultInstance");
        clear(UserInfoHolder.class, "instance");
        clear(FriendRequestManager.class, "instance");
        clear(PushManager.class, "instance");
        clear(AVUserUtils.class, "sInstance");
        // The resets come before super.onCreate, so anything start-up creates is new for this
        // test.
        super.onCreate();
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the app start at once instead of leaving old state
            // in place.
            throw new IllegalStateException(e);
        }
    }
}
