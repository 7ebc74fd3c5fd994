/*
 * Tests standalone feature screens: the duplicate-file remover, the app manager, game boost and
 * the smart charger. setUp installs two fake packages, of which only com.example.game has a
 * launcher activity. Screens that list apps therefore see both, while screens that launch apps can
 * start only the game. Each test builds its screen, drives it through clicks or permission results
 * and checks the intent started next, usually back to the main screen with a result extra.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.jaldalix.noxcleaner.isecurity.adapter.AppIconAdapter;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.appManager.AppManagerActivity;
import com.jaldalix.noxcleaner.isecurity.screen.gameboost.GameBoostActivity;
import com.jaldalix.noxcleaner.isecurity.screen.smartCharger.SmartChargerActivity;
import com.testapp.duplicatefileremover.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String pkg : new String[]{"com.example.game", "com.example.other"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            pm.installPackage(info);
        }
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    MainActivity waitForScan(MainActivity activity) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, until the scan has published its
        // groups; a null list means the scan has not finished, and callers assert on what follows.
        for (int i = 0; i < 500 && activity.groups == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void duplicateRemoverKeepsOneCopyAndOpensDeepCleanResult() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // a and b share the content "same" while c differs, so exactly one group {a, b} is
        // expected; b sits in a subfolder to show the scan descends into directories.
        File a = new File(root, "a.txt"), b = new File(root, "Download/b.txt"), c = new File(root, "c.txt");
        b.getParentFile().mkdirs();
        Files.write(a.toPath(), "same".getBytes());
        Files.write(b.toPath(), "same".getBytes());
        Files.write(c.toPath(), "diff".getBytes());
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = waitForScan(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(1, activity.groups.size());
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(activity.groups.get(0)));
        assertEquals(1, activity.lvDuplicate.getAdapter().getCount());
        activity.btnDelete.performClick();
        // Exclusive or: deleting keeps exactly one copy of the pair, and the unique file is
        // untouched.
        assertTrue(a.exists() ^ b.exists());
        assertTrue(c.exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity.class.getName(), next.getComponent().getClassName());
        // The screen hands back to the main activity with the deep-clean flag and CLEAR_TOP set,
        // then finishes itself.
        assertTrue(next.getBooleanExtra("result deep clean data", false) && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void duplicateScanAsksForStorageThenFindsNoDuplicates() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        Files.write(new File(root, "one.txt").toPath(), "one".getBytes());
        Files.write(new File(root, "two.txt").toPath(), "second".getBytes());
        // The two .nomedia files are both empty and so identical in content, yet the scan must
        // still report no duplicates; one.txt and two.txt differ.
        new File(root, ".nomedia").createNewFile();
        new File(root, "x/.nomedia").getParentFile().mkdirs();
        new File(root, "x/.nomedia").createNewFile();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without storage access the screen only asks, with request code 118, and does not scan.
        assertEquals(118, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(activity.groups);
        shadowOf(app).grantPermissions(STORAGE);
        // The test grants first and then delivers the result by hand, as the platform would after
        // the user agrees.
        activity.onRequestPermissionsResult(118, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(waitForScan(activity).groups.isEmpty());
        assertEquals(app.getString(R.string.duplicate_none), activity.tvStatus.getText().toString());
    }

    @Test
    public void appManagerTapAsksToUninstall() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The order of the listed apps is not fixed by the test, so the row for com.example.game
        // is picked by name.
        int index = activity.apps.get(0).packageName.equals("com.example.game") ? 0 : 1;
        activity.rvApp.getChildAt(index).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Tapping an app starts an uninstall request whose data is the package: URI.
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.game", next.getDataString());
    }

    @Test
    public void gameBoostAddsGameThenBoostsAndLaunchesIt() {
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any game is added the list holds one item, and tapping it opens a dialog listing
        // installed packages.
        assertEquals(1, activity.rvGame.getAdapter().getItemCount());
        activity.rvGame.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(items[0].toString().equals("com.example.game") ? 0 : 1);
        // Picking the game stores it, and after idling the adapter shows the game followed by a
        // null entry.
        assertEquals(Collections.singletonList("com.example.game"), AlarmHelper.getGames());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.game", null), ((AppIconAdapter) activity.rvGame.getAdapter()).packageNames);
        activity.rvGame.getChildAt(0).performClick();
        // Tapping the game passes the other package to killBackgroundProcesses, which the shadow
        // records, then launches the game through its launcher activity.
        assertEquals("com.example.other", shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void smartChargerLowersBrightnessAndOpensResult() {
        // Level 40 on a scale of 50 gives 40 * 100 / 50 = 80, hence "Battery 80%, charging".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        SmartChargerActivity activity = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Battery 80%, charging", activity.pinChargerView.tvContent.getText().toString());
        activity.btnOptimize.performClick();
        // Optimizing switches brightness to manual mode at LOW_BRIGHTNESS; the result screen opens
        // only after a delay, which the two-second idle covers.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(SmartChargerActivity.LOW_BRIGHTNESS, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FeatureType.SMART_CHARGER.extra, next.getIntExtra("data open result screen", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
