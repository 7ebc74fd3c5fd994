/*
 * Robolectric tests for the junk-file scan and clean, the phone-boost run that stops apps one by
 * one, and the MainActivity routing that opens a feature or its result depending on when it last
 * ran. setUp writes a nested 20-byte cache file for another package on external storage. Delayed
 * steps are driven by advancing the paused main looper by each screen's own delay constant. Every
 * feature screen must end by starting MainActivity with CLEAR_TOP and the feature's result extra,
 * then finish itself.
 */
package com.jaldalix.noxcleaner.isecurity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;

import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.junkfile.JunkFileActivity;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.phoneboost.PhoneBoostActivity;
import com.jaldalix.noxcleaner.isecurity.screen.result.ResultAcitvity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JunkAndBoostTest {
    Application app;
    File otherCache;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The file sits two directories under the other package's cache folder, so a scan must
        // walk nested directories to find it.
        otherCache = write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.other/cache/a/b.tmp"), 20);
    }

    static File write(File file, int size) throws IOException {
        // Creates any missing parent directories, then writes `size` zero bytes;
        // try-with-resources closes the stream even if the write fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static void assertResultOpened(Activity activity, FeatureType type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type.extra, next.getIntExtra("data open result screen", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    static void idle(long millis) {
        // Advances the looper clock by `millis` and runs every task that falls due in that time,
        // including ones posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void junkScanListsCacheFilesAndCleanDeletesThem() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Junk is the 10-byte own cache file plus the 20-byte external cache file: 2 files and 30
        // bytes. The file under "files" is not cache and must survive.
        File own = write(new File(app.getCacheDir(), "own.tmp"), 10);
        File kept = write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.other/files/keep.txt"), 5);
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class).setup().get();
        idle(JunkFileActivity.SCAN_DELAY);
        assertEquals(app.getString(com.jaldalix.noxcleaner.isecurity.R.string.junk_found, 2, Formatter.formatFileSize(app, 30)),
                activity.tvJunkSize.getText().toString());
        assertEquals(2, activity.lvJunkFiles.getAdapter().getCount());
        activity.btnClean.performClick();
        // The clean is not immediate; the files are only gone after one more SCAN_DELAY.
        assertTrue(own.exists());
        idle(JunkFileActivity.SCAN_DELAY);
        assertFalse(own.exists());
        assertFalse(otherCache.exists());
        assertTrue(kept.exists());
        assertResultOpened(activity, FeatureType.JUNK_FILES);
    }

    @Test
    public void junkScanWithNothingToCleanSaysSoAndOpensResult() {
        // No storage permission is granted, so the external cache file is neither counted nor
        // deleted, and the scan reports that nothing was found.
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class).setup().get();
        idle(JunkFileActivity.SCAN_DELAY);
        assertEquals(app.getString(com.jaldalix.noxcleaner.isecurity.R.string.junk_none), ShadowToast.getTextOfLatestToast());
        assertTrue(otherCache.exists());
        assertResultOpened(activity, FeatureType.JUNK_FILES);
    }

    @Test
    public void boostStopsEachListedAppThenRecordsItsRun() {
        install("com.one", 0);
        install("com.two", 0);
        install("com.system", ApplicationInfo.FLAG_SYSTEM);
        // The "feature type" extra decides which feature's run is recorded when the boost
        // finishes.
        Intent intent = new Intent(app, PhoneBoostActivity.class).putExtra("feature type", FeatureType.CPU_COOLER.extra);
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        // The app flagged FLAG_SYSTEM is left out, leaving the two ordinary packages.
        assertEquals(2, activity.apps.size());
        ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        for (ApplicationInfo info : activity.apps) {
            assertFalse(info.packageName.equals("com.system"));
            idle(PhoneBoostActivity.STEP_DELAY);
            // Each STEP_DELAY stops the next app in list order, checked through the last package
            // the shadow recorded as passed to killBackgroundProcesses.
            assertEquals(info.packageName, shadowOf(am).getBackgroundPackage());
        }
        assertTrue(AlarmHelper.isFeatureNeeded(FeatureType.CPU_COOLER));
        // The run is recorded only one step after the last app, and only for the feature named in
        // the intent; phone boost stays needed.
        idle(PhoneBoostActivity.STEP_DELAY);
        assertFalse(AlarmHelper.isFeatureNeeded(FeatureType.CPU_COOLER));
        assertTrue(AlarmHelper.isFeatureNeeded(FeatureType.PHONE_BOOST));
        assertResultOpened(activity, FeatureType.CPU_COOLER);
    }

    @Test
    public void tapOpensBoostOnlyWhenNeededAgain() {
        // Usage-stats access is granted first, so the route taken depends only on the last-run
        // time.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Never run gives the boost screen; a run recorded now gives the result screen. Last run 1
        // s short of FEATURE_INTERVAL still gives the result, and exactly FEATURE_INTERVAL ago
        // gives the boost again, so elapsed time equal to the interval counts as needed.
        assertEquals(PhoneBoostActivity.class.getName(), tap(FeatureType.POWER_SAVING));
        AlarmHelper.recordFeatureRun(FeatureType.POWER_SAVING);
        assertEquals(ResultAcitvity.class.getName(), tap(FeatureType.POWER_SAVING));
        // The last-run time is stored under "last run " followed by the feature's enum name.
        AlarmHelper.prefs.edit().putLong("last run POWER_SAVING", System.currentTimeMillis() - AlarmHelper.FEATURE_INTERVAL + 1000).commit();
        assertEquals(ResultAcitvity.class.getName(), tap(FeatureType.POWER_SAVING));
        AlarmHelper.prefs.edit().putLong("last run POWER_SAVING", System.currentTimeMillis() - AlarmHelper.FEATURE_INTERVAL).commit();
        assertEquals(PhoneBoostActivity.class.getName(), tap(FeatureType.POWER_SAVING));
    }

    String tap(FeatureType type) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("data open function", type.extra);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Requires MainActivity to start exactly one activity for the tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Flags are copied onto the ApplicationInfo, so FLAG_SYSTEM marks an installed package as
        // a system app.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
