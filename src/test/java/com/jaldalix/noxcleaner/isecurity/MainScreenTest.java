/*
 * Covers the main screen: tab paging, back handling, launch and alarm extras, the home usage bars,
 * the personal tab rows and the permission gates in front of features. setUp clears the shared
 * event bus, turns notification access off, grants usage access and storage, then builds a fresh
 * MainActivity into main. next reduces each started intent to a short name for the asserts. allow
 * walks the shared gate path: the access dialog, the guide, the system settings screen and a
 * return that still lacks access. Gate tests then grant the access and return once more to see the
 * feature open.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.*;
import android.os.*;
import android.os.Process;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaldalix.noxcleaner.isecurity.dialog.DialogAskPermission;
import com.jaldalix.noxcleaner.isecurity.model.NotificationItem;
import com.jaldalix.noxcleaner.isecurity.notification.*;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.guildPermission.GuildPermissionActivity;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.main.home.FragmentHome;
import com.jaldalix.noxcleaner.isecurity.screen.result.ResultAcitvity;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;
import java.time.Duration;
import java.util.*;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.message.HomeReadyEvent;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The main screen and its tabs, the feature gates, the guide and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    List<Object> ran = new ArrayList<>();

    @Before
    public void setUp() {
        // The bus is a process-wide singleton, so listeners left by earlier tests are removed
        // first.
        EventBus.getInstance().listeners.clear();
        // An empty enabled-listener list means notification access starts out off.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        grant(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(STORAGE);
        start(null);
    }

    @After
    public void tearDown() {
        // The static listener instance set by notificationAccessGate would otherwise carry into
        // later tests.
        NotificationListener.instance = null;
    }

    void grant(String op, int mode) {
        // Sets the app-op mode for this app's own uid and package, which the usage-access and
        // write-settings tests switch between allowed and not.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    void start(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent extra(String key, int value) {
        return new Intent(app, MainActivity.class).putExtra(key, value);
    }

    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    String next() {
        Intent i = started();
        int type = i == null ? 0 : i.getIntExtra("data open result screen", 0);
        // Names the next started intent. It gives null when nothing started and the action for an
        // implicit intent. Otherwise it gives the class's simple name with "Activity" removed,
        // plus the result type when above zero. For example ResultAcitvity with type 1 becomes
        // "ResultAcitvity1", since the misspelled name does not contain "Activity".
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName().replaceAll(".*\\.|Activity", "") + (type > 0 ? type : "");
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    int page() {
        return main.mViewPagerHome.getCurrentItem();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    DialogFragment dialog() {
        // Idles first so pending fragment transactions are applied before the lookup; a dismissed
        // dialog gives null.
        idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DialogAskPermission.class.getName());
    }

    /** Allow on the dialog naming this access opens its settings and guide; coming back without access runs nothing. */
    Intent allow(int titleId, String action) {
        RecyclerView list = dialog().requireView().findViewById(R.id.rcv_permission);
        assertEquals(app.getString(titleId), ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        dialog().requireView().findViewById(R.id.btn_allow).performClick();
        assertNull(dialog());
        // The guide is built from the intent Allow started and must mention the same access title;
        // tapping it finishes the guide and opens the system settings screen.
        GuildPermissionActivity guide = Robolectric.buildActivity(GuildPermissionActivity.class, started()).setup().get();
        assertTrue(text(guide, R.id.tv_guide).contains(app.getString(titleId)));
        guide.findViewById(R.id.layout_guide).performClick();
        assertTrue(guide.isFinishing());
        Intent settings = started();
        assertEquals(action, settings.getAction());
        back(settings);
        assertNull(next());
        assertTrue(ran.isEmpty());
        return settings;
    }

    void back(Intent settings) {
        // Result code 0 with no data, as a settings screen returns; the main screen then checks
        // access again itself.
        shadowOf(main).receiveResult(settings, 0, null);
    }

    void browser() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/app/privacy_policies.html"));
        // Registers a handler for the privacy-policy page so the browser check finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, ShadowResolveInfo.newResolveInfo("", ""));
    }

    @Test
    public void tabsSwitchPagesAndSwipeDoesNot() {
        tap(R.id.navigation_tools);
        assertEquals(1, page());
        tap(R.id.navigation_persional);
        assertEquals(2, page());
        tap(R.id.navigation_home);
        assertEquals(0, page());
        // The pager does not handle touches, so swiping cannot change pages; only the tab taps
        // above do.
        assertFalse(main.mViewPagerHome.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void backReturnsHomeThenOpensExitAds() {
        tap(R.id.navigation_persional);
        // The first back from another tab only returns to home; a second back on home opens the
        // exit ads screen.
        main.onBackPressed();
        assertEquals(0, page());
        assertNull(next());
        main.onBackPressed();
        assertEquals("InHouseAdsStyle1WithExitDialog", next());
    }

    @Test
    public void launchExtrasOpenResultOrFeature() {
        // A result-screen extra opens the result screen, which the started intent labels with type
        // 1.
        start(extra("data open result screen", FeatureType.JUNK_FILES.extra));
        assertEquals("ResultAcitvity1", next());
        // A function extra switches to the tools page, index 1, and opens that feature.
        start(extra("data open function", FeatureType.APP_MANAGER.extra));
        assertEquals(1, page());
        assertEquals("AppManager", next());
        // With the deep-clean flag set, the result screen opens with type 9 instead of the 99
        // passed, and the unknown function still moves to the tools page.
        start(extra("data open result screen", 99).putExtra("data open function", 99).putExtra("result deep clean data", true));
        assertEquals(1, page());
        assertEquals("ResultAcitvity9", next());
        // An unknown alarm extra leaves home showing and starts nothing.
        start(extra("alarm open funtion", 99));
        assertEquals(0, page());
        assertNull(next());
    }

    @Test
    public void alarmExtraOpensFeatureCancelsAndReschedulesReminder() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Two reminders are posted under ids 10004 and 10007; opening each feature from its alarm
        // must cancel that notification.
        ReminderManager.getInstance().post(10004, "", "", "", FeatureType.PHONE_BOOST);
        ReminderManager.getInstance().post(10007, "", "", "", FeatureType.JUNK_FILES);
        start(extra("alarm open funtion", FeatureType.PHONE_BOOST.extra));
        assertEquals("PhoneBoost", next());
        assertNull(shadowOf(nm).getNotification(10004));
        ShadowAlarmManager am = shadowOf(app.getSystemService(AlarmManager.class));
        // Opening from an alarm also schedules the reminder again, tagged with its name.
        assertEquals("alarm phone boost", shadowOf(am.getScheduledAlarms().get(0).operation).getSavedIntent().getStringExtra(ReminderReceiver.EXTRA_TAG));
        start(extra("alarm open funtion", FeatureType.JUNK_FILES.extra));
        assertEquals("JunkFile", next());
        assertNull(shadowOf(nm).getNotification(10007));
        // After the second alarm launch there is still one pending alarm in total.
        assertEquals(1, am.getScheduledAlarms().size());
    }

    @Test
    public void homeReadyEventRefreshesHomeWhileRegistered() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TextView storage = main.homeFragment.tvStorageUsed;
        storage.setText("");
        // The refresh waits: right after the event the text is still empty, and only after a
        // second of looper time is it filled. destroy then removes the activity from the bus.
        EventBus.getInstance().post(new HomeReadyEvent());
        idle();
        assertEquals("", storage.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals("", storage.getText().toString());
        controller.destroy();
        assertFalse(EventBus.getInstance().listeners.contains(main));
    }

    @Test
    public void homeShowsStorageAndMemoryUse() {
        // 1000 blocks with 750 free means 25% of storage used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 750, 750);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4,000,000,000 total and 2,400,000,000 available leaves 1,600,000,000 used, 40%, shown in
        // units of 10^9 bytes as "1.60 GB / 4.00 GB".
        memory.totalMem = 4000000000L;
        memory.availMem = 2400000000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        FragmentHome home = main.homeFragment;
        home.refreshUsage();
        assertEquals(25, home.prgStorageUsed.getProgress());
        assertEquals(40, home.prgMemoryUsed.getProgress());
        assertEquals("1.60 GB / 4.00 GB", home.tvMemoryUsed.getText().toString());
    }

    @Test
    public void persionalHeaderAndRows() {
        // A first open moments ago shows 1 day; moving it back 73 hours and restarting shows 3
        // days.
        assertTrue(text(main, R.id.tv_header_persional).contains(" 1 days"));
        AlarmHelper.setFirstOpenTime(System.currentTimeMillis() - 73 * DateUtils.HOUR_IN_MILLIS);
        start(null);
        assertTrue(text(main, R.id.tv_header_persional).contains(" 3 days"));
        tap(R.id.ll_settings);
        assertEquals("Setting", next());
        tap(R.id.ll_feedback);
        // Feedback starts a chooser whose wrapped intent carries the feedback address and subject.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.Title_email), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no market app registered, More apps shows a toast; once the market search resolves,
        // it starts that search.
        tap(R.id.ll_more_apps);
        assertTrue(ShadowToast.showedToast("No App found to handle this Intent"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, ShadowResolveInfo.newResolveInfo("", ""));
        tap(R.id.ll_more_apps);
        assertEquals(market.getData(), started().getData());
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Share text ends with the store link, and Upgrade opens that link directly.
        tap(R.id.ll_share);
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        tap(R.id.ll_upgrade);
        assertEquals(link, started().getDataString());
        tap(R.id.ll_inhouse_ads);
        assertEquals("InHouseAdsStyle1WithoutExitDialog", next());
        // From here on every started activity must resolve, so the unregistered mail intent fails
        // and the no-email-client toast appears.
        shadowOf(app).checkActivities(true);
        tap(R.id.ll_feedback);
        assertTrue(ShadowToast.showedToast("There is no email client installed."));
    }

    @Test
    public void everyHomeAndToolItemOpensItsScreen() {
        // Write-settings access and a browser are provided so no gate or missing handler blocks
        // any item.
        grant(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        browser();
        StringBuilder seen = new StringBuilder();
        for (int id : new int[]{R.id.rcv_home_horizontal, R.id.rcv_home_vertical, R.id.rcv_clean_boost, R.id.rcv_security}) {
            RecyclerView list = main.findViewById(id);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each item is scrolled into view so its holder exists before it is clicked.
                list.scrollToPosition(i);
                idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                seen.append(next()).append(' ');
            }
        }
        // One name per item in list order. Main marks items that restart the main screen, and
        // android.intent.action.VIEW is the browser page.
        assertEquals("PhoneBoost PhoneBoost PhoneBoost JunkFile Antivirus "
                + "GameBoost SplashLock SmartCharger NotificationCleanGuild JunkFile "
                + "Main Main AppManager NotificationCleanGuild Antivirus "
                + "SplashLock SmartCharger GameBoost android.intent.action.VIEW ", seen.toString());
    }

    @Test
    public void usageAccessGate() {
        // With usage access off, App lock shows the gate; once access is granted, returning from
        // settings opens SplashLock.
        grant(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        main.openFeature(FeatureType.APP_LOCK);
        Intent settings = allow(R.string.permission_usage_title, Settings.ACTION_USAGE_ACCESS_SETTINGS);
        grant(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        back(settings);
        assertEquals("SplashLock", next());
    }

    @Test
    public void storageGateAndCancel() {
        shadowOf(app).denyPermissions(STORAGE);
        main.openFeature(FeatureType.ANTIVIRUS);
        // Cancel closes the dialog without asking for storage.
        dialog().requireView().findViewById(R.id.btn_cancel).performClick();
        assertNull(dialog());
        assertNull(shadowOf(main).getLastRequestedPermission());
        main.openFeature(FeatureType.ANTIVIRUS);
        dialog().requireView().findViewById(R.id.btn_allow).performClick();
        // Discards whatever Allow started, so the next check sees only what follows the permission
        // result.
        started();
        // Allow asks for storage with request code 111; a denial starts nothing and a grant opens
        // the feature.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(next());
        main.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Antivirus", next());
    }

    @Test
    public void notificationAccessGate() {
        // Marking the guide as shown skips the NotificationCleanGuild screen that first use opens,
        // so the access gate comes first.
        AlarmHelper.setGuideShown(FeatureType.NOTIFICATION_CLEANER);
        main.openFeature(FeatureType.NOTIFICATION_CLEANER);
        Intent settings = allow(R.string.permission_notification_title, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + NotificationListener.class.getName());
        back(settings);
        // With access granted but no notifications held, the settings screen opens; once the
        // listener holds one, the clean screen opens instead.
        assertEquals("NotificationCleanSetting", next());
        NotificationListener.instance = new NotificationListener();
        NotificationListener.instance.notifications.add(new NotificationItem("", null, null));
        main.openFeature(FeatureType.NOTIFICATION_CLEANER);
        assertEquals("NotificationClean", next());
    }

    @Test
    public void overlayGate() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        // The callback records a run in ran and returns null; it must run exactly once, after
        // overlay access is granted.
        main.ensureOverlayPermission(() -> ran.add(null) ? null : null);
        Intent settings = allow(R.string.permission_overlay_title, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        back(settings);
        assertEquals(1, ran.size());
    }

    @Test
    public void writeSettingsGate() {
        // MODE_ERRORED counts as no write-settings access, so Smart charger is gated.
        grant(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ERRORED);
        main.openFeature(FeatureType.SMART_CHARGER);
        Intent settings = allow(R.string.permission_write_settings_title, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        grant(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        back(settings);
        assertEquals("SmartCharger", next());
    }

    @Test
    public void boostDoneShowsResultThatRefreshesHomeOnClose() {
        // With a run recorded, opening CPU cooler starts the result screen directly.
        AlarmHelper.recordFeatureRun(FeatureType.CPU_COOLER);
        main.openFeature(FeatureType.CPU_COOLER);
        ActivityController<ResultAcitvity> result = Robolectric.buildActivity(ResultAcitvity.class, started()).setup();
        String title = app.getString(R.string.cpu_cooler);
        assertEquals(title, text(result.get(), R.id.tv_toolbar));
        assertEquals(app.getString(R.string.result_feature_done, title), text(result.get(), R.id.tv_result));
        // A bus listener added after setup catches the event the result screen posts when
        // destroyed; a result screen built with no extras shows the plain done text.
        EventBus.getInstance().listeners.add(ran::add);
        result.pause().stop().destroy();
        assertTrue(ran.get(0) instanceof HomeReadyEvent);
        assertEquals(app.getString(R.string.result_done), text(Robolectric.buildActivity(ResultAcitvity.class).setup().get(), R.id.tv_result));
    }

    @Test
    public void privacyPolicyNeedsBrowserAndNetwork() {
        main.openFeature(FeatureType.PRIVACY_POLICY);
        assertEquals("No Browser Found to open this page", ShadowToast.getTextOfLatestToast());
        browser();
        // A browser exists but there is no active network, so only the no-connection toast appears
        // and nothing starts.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.openFeature(FeatureType.PRIVACY_POLICY);
        assertEquals("Sorry! No Internet Connection Found", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
