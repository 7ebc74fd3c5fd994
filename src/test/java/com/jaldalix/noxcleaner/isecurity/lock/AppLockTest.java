/*
 * Robolectric tests for the PIN lock: setting and checking the PIN in SplashLockActivity,
 * protecting apps from AppListFragment once overlay permission is granted, reposting notifications
 * while a protected app is in front, and AppLockWatcher relaunching the lock screen. setUp clears
 * the watcher's static unlocked state and installs a bank and a game package. The static helpers
 * open the lock screen, type a PIN and press OK, and find the app list fragment by its class-name
 * tag.
 */
package com.jaldalix.noxcleaner.isecurity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.CompoundButton;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.lock.activities.main.SplashLockActivity;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;
import com.jaldalix.noxcleaner.isecurity.service.ServiceManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    public static final String BANK = "com.example.bank";
    public Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static state that survives between tests; clearing it keeps an unlock from an earlier
        // test from skipping the lock.
        AppLockWatcher.unlocked = null;
        for (String name : Arrays.asList(BANK, "com.example.game")) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    public static SplashLockActivity open(Intent intent) {
        return Robolectric.buildActivity(SplashLockActivity.class, intent).setup().get();
    }

    public static void enter(SplashLockActivity lock, String pin) {
        lock.etPin.setText(pin);
        lock.findViewById(R.id.btn_ok).performClick();
        // Draining the looper lets work posted by the click, such as fragment transactions, run
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AppListFragment appList(SplashLockActivity lock) {
        // Returns null while the list has not been shown, so a wrong PIN can be detected by its
        // absence.
        return (AppListFragment) lock.getSupportFragmentManager().findFragmentByTag(AppListFragment.class.getName());
    }

    @Test
    public void pinIsSetTwiceThenAskedAndTheRightOneOpensTheAppList() {
        SplashLockActivity lock = open(null);
        enter(lock, "1234");
        // A second entry that differs from the first shows the mismatch message and stores
        // nothing. The next two entries restart the set-twice flow.
        enter(lock, "1235");
        assertEquals(lock.getString(R.string.lock_mismatch), lock.tvMessage.getText().toString());
        assertNull(AlarmHelper.getPin());
        enter(lock, "1234");
        enter(lock, "1234");
        assertEquals("1234", AlarmHelper.getPin());
        assertNotNull(appList(lock));

        lock = open(null);
        enter(lock, "4321");
        assertEquals(lock.getString(R.string.lock_wrong_pin), lock.tvMessage.getText().toString());
        assertNull(appList(lock));
        enter(lock, "1234");
        // The correct PIN on a fresh lock screen shows the list with one row for each of the two
        // installed packages.
        assertEquals(2, appList(lock).layoutApps.getChildCount());
    }

    @Test
    public void protectedAppNeedsOverlayAndIsReadByNotificationListener() {
        AlarmHelper.setPin("1234");
        SplashLockActivity lock = open(null);
        enter(lock, "1234");
        CompoundButton bank = appList(lock).layoutApps.findViewWithTag(BANK);
        // Without overlay permission the tap is undone: the row stays unchecked and no app is
        // saved.
        bank.performClick();
        assertFalse(bank.isChecked());
        assertTrue(AlarmHelper.getProtectedApps().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlay permission is granted, a result delivered with request code 113 applies the
        // pending choice, checking the row and saving the package.
        lock.onActivityResult(113, 0, null);
        assertTrue(bank.isChecked());
        assertEquals(Collections.singletonList(BANK), AlarmHelper.getProtectedApps());

        AlarmHelper.prefs.edit().putBoolean("hide notification", true).commit();
        ServiceController<NotificationListener> controller = Robolectric.buildService(NotificationListener.class).create();
        NotificationListener listener = controller.get();
        // The listener is created but never connected; the notification is delivered directly with
        // the bank package marked as the one in front.
        listener.currentPackage = BANK;
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Hi").build();
        listener.onNotificationPosted(new StatusBarNotification("com.example.game", "com.example.game", 7, null, 0, 0,
                notification, Process.myUserHandle(), null, 0L));
        controller.destroy();
        // Checked after destroy, so a notification reposted under 10001 stays posted after the
        // service stops.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10001));
    }

    @Test
    public void watcherLocksAProtectedAppInFrontUntilTheRightPin() {
        AlarmHelper.setPin("1234");
        // PIN and protected list are set before the service is created, and the watcher is taken
        // from the service.
        AlarmHelper.setProtectedApps(Collections.singletonList(BANK));
        ServiceController<ServiceManager> controller = Robolectric.buildService(ServiceManager.class).create();
        AppLockWatcher watcher = controller.get().appLockWatcher;
        watcher.check("com.example.game");
        assertNull(shadowOf(app).getNextStartedActivity());
        watcher.check(BANK);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashLockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BANK, intent.getStringExtra(SplashLockActivity.EXTRA_PACKAGE));
        // NEW_TASK is required because the launch does not come from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Switching to the app's own package, which is where the lock screen runs, must not count
        // as leaving the protected app.
        watcher.check(app.getPackageName());
        SplashLockActivity lock = open(intent);
        enter(lock, "1234");
        // The correct PIN finishes the lock screen; the bank then stays unlocked until another app
        // comes to the front, after which it is locked again.
        assertTrue(lock.isFinishing());
        watcher.check(BANK);
        assertNull(shadowOf(app).getNextStartedActivity());
        watcher.check("com.example.game");
        watcher.check(BANK);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        controller.destroy();
    }
}
