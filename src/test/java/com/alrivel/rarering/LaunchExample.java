/*
 * Follows the chain of activities the app starts on its own after launch. Each started intent is
 * built into an activity, set up and given idle time on the main looper, until no start is
 * pending. The last activity is then laid out at a fixed 480 by 800 pixels, so its drawing and
 * printed texts do not depend on the test device's configuration.
 */
package com.alrivel.rarering;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the app from its launcher intent, as a phone would, runs the main looper, prints
 * the activity on top and the texts it shows, and saves the screen as target/screen.png.
 * Run with: mvn -B -q test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // The launcher class comes from the manifest lookup, not a fixed name. found.get(0) throws
        // if no launcher activity exists.
        Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        System.out.println("launcher: " + launcherClass.getName());

        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Runs the work posted to the main looper during setup, so any activity start it makes is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the loop ends once a screen
        // starts nothing more.
        while (next != null) {
            // Each started intent is built as an activity of its named class. `activity` therefore
            // ends as the last screen in the chain, and it is not checked for being finished.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("top activity: " + activity.getClass().getName());

        View root = activity.getWindow().getDecorView();
        // The decor view is not attached to a real window, so it is measured and laid out by hand.
        // EXACTLY forces the 480 by 800 size whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        // The bitmap matches the layout size, so the whole view is drawn. NATIVE graphics mode
        // makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, which for a Maven run is the
        // module directory. The target folder must already exist.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so texts of hidden views
        // are skipped, and so are empty texts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Depth-first, with children in index order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
