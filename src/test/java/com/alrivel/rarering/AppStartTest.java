/*
 * Queries the package manager for the app's launcher intent and checks that it finds exactly one
 * activity, ActivityRoute.
 */
package com.alrivel.rarering;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherResolvesToActivityRoute() {
        // setPackage limits the query to this app, so launcher activities of other packages cannot
        // raise the count.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("com.alrivel.rarering.ActivityRoute", found.get(0).activityInfo.name);
    }
}
