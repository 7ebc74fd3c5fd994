/*
 * Checks app start-up: the first-open time written when the Application is created, and the splash
 * screen's two paths. On first launch the splash shows the terms; on later launches it jumps to
 * the main screen after a delay. Each test relies on Robolectric giving it a fresh Application and
 * empty preferences.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstOpenTimeIsRecordedOnceAndReadByPersional() {
        // Robolectric has already run the Application's onCreate, so the time is set before the
        // test body starts.
        long first = AlarmHelper.getFirstOpenTime();
        assertTrue(first > 0);
        CleanMasterApp app = (CleanMasterApp) RuntimeEnvironment.getApplication();
        // Running onCreate again must keep the first value, and the same value is stored under the
        // "time install app" key.
        app.onCreate();
        assertEquals(first, AlarmHelper.getFirstOpenTime());
        assertEquals(first, AlarmHelper.prefs.getLong("time install app", 0L));
    }

    @Test
    public void firstLaunchShowsTermsAndAgreeOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.ll_terms_condition.getVisibility());
        assertEquals(View.INVISIBLE, splash.progress_animation_lottie.getVisibility());
        // Agreeing clears the first_launch flag, starts the main screen and finishes the splash.
        splash.btn_i_agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.getSharedPreferences("FIRST_LAUNCH", Context.MODE_PRIVATE).getBoolean("first_launch", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTermsAndOpensMainAfterFourSeconds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_LAUNCH", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        // Timing is measured from just before the splash is built. Idling to 3.9 s shows nothing
        // started; a further 300 ms, to 4.2 s, shows the main screen, started only once.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.ll_terms_condition.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
