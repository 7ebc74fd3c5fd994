/*
 * Drives the app screen by screen: start builds the launcher activity, then loops through show,
 * find and open, following each activity the current one starts. open waits for the main looper
 * and for image loading, so show draws a complete picture. printTexts, emptyImage and find all
 * walk the same view tree depth first and pass over views that are not shown.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app as Android does, from its manifest: the Application, then the launcher activity.
 * Prints the visible texts of each screen it reaches and saves a picture of it under target/. On a
 * fresh install it shows the splash with the terms, presses "I agree" and shows the main screen.
 * Not part of the test suite: run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with storage and memory in use: Robolectric's own device reports none.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 22, 1 << 21, 1 << 21);
        // With the block counts above, half of storage reads as used; here 4 GiB total with 1 GiB
        // available makes memory three quarters used.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int step = 1; screen != null; step++) {
            show(screen, step);
            View agree = find(screen.getWindow().getDecorView(), "I agree");
            if (agree != null) {
                System.out.println("> pressing \"I agree\"");
                agree.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Stops when nothing new was started, or after the fifth screen so a cycle of screens
            // cannot run forever.
            screen = next == null || step == 5 ? null : open(next);
        }
    }

    public Activity open(Intent intent) throws Exception {
        // The started intent must name an explicit component; the class is loaded by that name and
        // built with the intent so its extras reach the screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of main-looper time lets delayed startup work run before images are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Glide loads images on its own threads: wait until each image shown has arrived.
        for (int i = 0; i < 300 && emptyImage(activity.getWindow().getDecorView()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    public void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + step + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // The picture has the decor view's laid-out size and is written under target/ relative to
        // the working directory, replacing an earlier file for the same step and screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getAbsolutePath());
    }

    public void printTexts(View view) {
        // A hidden view hides its whole subtree, so returning here skips every child as well.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public boolean emptyImage(View view) {
        // True as soon as any shown image view has no drawable yet; hidden images never hold up
        // the wait in open.
        if (view.isShown() && view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (emptyImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
