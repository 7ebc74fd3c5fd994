/*
 * Robolectric tests that drive NotificationListener by hand and check which notifications it
 * cancels, lists and announces, and how the clean-list, guide, settings and hide-mode screens act
 * on the same preferences. setUp resets the AppManager, EventBus and ReminderManager singletons
 * and records every EventBus event in `events`. It then enables the cleaner with only "com.chat"
 * checked and creates and connects the listener. Each `post` registers an active notification with
 * the shadow, delivers it to onNotificationPosted and drains the main looper. Assertions then read
 * the shadow's active set, the listener's `notifications` list and the NotificationManager shadow.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.notification.ReminderManager;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanActivity;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanGuildActivity;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanSettingActivity;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.setting.SettingActivity;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.clean.main.core.feature.manager.AppManager;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.message.NotificationsUpdatedEvent;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    Application app;
    NotificationManager manager;
    ServiceController<NotificationListener> controller;
    NotificationListener listener;
    /**
     * Every object the EventBus delivers is appended here in order, so a test can read the latest
     * one at the end of the list.
     */
    List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        shadowOf(app.getPackageManager()).addPackage("com.chat");
        shadowOf(app.getPackageManager()).addPackage("com.mail");
        // Nulling the static instances before getInstance forces fresh singletons, so listeners,
        // tracked ids or lists left by an earlier test in the same run cannot leak into this one.
        AppManager.instance = null;
        AppManager.getInstance().init(app);
        EventBus.instance = null;
        ReminderManager.instance = null;
        // Registered before the listener is created, so events raised while it connects are also
        // recorded.
        EventBus.getInstance().listeners.add(events::add);
        // Makes AsyncTask background work run inline on the calling thread; anything posted back
        // to the main thread still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Preferences are written before the service is created, so anything the listener reads on
        // create or connect already sees the cleaner enabled with only "com.chat" checked.
        AlarmHelper.setNotificationCleanerEnabled(true);
        AlarmHelper.setCleanedPackages(Collections.singletonList("com.chat"));
        controller = Robolectric.buildService(NotificationListener.class).create();
        listener = controller.get();
        // Robolectric's create() only runs onCreate and does not bind the listener to the system,
        // so the connect callback is called by hand.
        listener.onListenerConnected();
        idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    void idle() {
        // Runs every task on the paused main looper that is due now; tasks posted with a delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The PendingIntent uses the notification id as its request code and carries the title as the
     * "from" extra, so a test can tell which notification's tap started an activity.
     */
    StatusBarNotification post(String pkg, int id, CharSequence title) {
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent(app, MainActivity.class).putExtra("from", title), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The key returned by the shadow is resolved back through active(), so the listener
        // receives the same instance the shadow later reports as active.
        String key = shadowOf(listener).addActiveNotification(pkg, id, notification);
        StatusBarNotification posted = active(key);
        listener.onNotificationPosted(posted);
        idle();
        return posted;
    }

    /**
     * Linear search of the listener's active notifications by key; null means the notification was
     * cancelled or never added.
     */
    StatusBarNotification active(String key) {
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                return sbn;
            }
        }
        return null;
    }

    String title(int index) {
        // Reads the title of the entry at `index` in the listener's list, where index 0 is the
        // newest.
        return listener.notifications.get(index).statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void checkedPackageIsCancelledListedAndAnnounced() {
        // Neither an unchecked package nor the app's own package is cancelled or listed, and no
        // summary notification is posted for them.
        StatusBarNotification mail = post("com.mail", 1, "mail");
        StatusBarNotification own = post(app.getPackageName(), 2, "own");
        assertTrue(listener.notifications.isEmpty());
        assertNull(shadowOf(manager).getNotification(ReminderManager.CLEANED_NOTIFICATIONS_ID));

        StatusBarNotification chat = post("com.chat", 3, "chat");
        assertNull(active(chat.getKey()));
        assertNotNull(active(mail.getKey()));
        assertNotNull(active(own.getKey()));
        assertEquals(1, listener.notifications.size());
        assertEquals("com.chat", listener.notifications.get(0).statusBarNotification.getPackageName());
        // assertSame requires the last event to carry the listener's own list instance, not a
        // copy.
        assertSame(listener.notifications, ((NotificationsUpdatedEvent) events.get(events.size() - 1)).notifications);

        // The summary notification's tap intent must open MainActivity with the
        // NOTIFICATION_CLEANER value in "data open function".
        Intent open = shadowOf(shadowOf(manager).getNotification(ReminderManager.CLEANED_NOTIFICATIONS_ID).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FeatureType.NOTIFICATION_CLEANER.extra, open.getIntExtra("data open function", 0));
    }

    @Test
    public void sameIdReplacesTheListedNotificationAndNewestComesFirst() {
        AlarmHelper.setCleanedPackages(Arrays.asList("com.chat", "com.mail"));
        post("com.chat", 1, "a");
        post("com.chat", 2, "b");
        post("com.mail", 1, "m");
        // Trace: after chat 1 the list is [a]; chat 2 gives [b, a]; mail 1 gives [m, b, a]; chat 1
        // again drops a and puts c in front, giving [c, m, b]. Equal ids in different packages do
        // not replace each other.
        post("com.chat", 1, "c");
        assertEquals(3, listener.notifications.size());
        assertEquals("c", title(0));
        assertEquals("m", title(1));
        assertEquals("b", title(2));
    }

    @Test
    public void noCheckedPackageCancelsNothing() {
        // With the cleaner enabled but an empty package list, nothing is cancelled or listed.
        AlarmHelper.setCleanedPackages(new ArrayList<>());
        StatusBarNotification chat = post("com.chat", 1, "chat");
        assertNotNull(active(chat.getKey()));
        assertTrue(listener.notifications.isEmpty());
    }

    @Test
    public void cleanListOpensAndDropsATappedItemAndEmptiesOnCleanAll() {
        post("com.chat", 1, "first");
        post("com.chat", 2, "second");
        NotificationCleanActivity activity = Robolectric.buildActivity(NotificationCleanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        // Two cleaned notifications give two rows, and row 0 shows the newest.
        assertEquals(2, list.getChildCount());
        assertEquals("second", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping a row must fire that notification's own content intent, checked by its "from"
        // extra, and remove only that entry from the list.
        list.getChildAt(0).performClick();
        idle();
        assertEquals("second", shadowOf(app).getNextStartedActivity().getStringExtra("from"));
        assertEquals(1, listener.notifications.size());
        assertEquals("first", title(0));

        activity.findViewById(R.id.btn_clean_all).performClick();
        assertTrue(listener.notifications.isEmpty());
        activity.findViewById(R.id.tv_setting).performClick();
        assertEquals(NotificationCleanSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideStartMarksItSeenAndOpensTheCleaner() {
        // Grants notification access by writing the listener component as "package/class" into the
        // secure setting the platform keeps for enabled listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        NotificationCleanGuildActivity guide = Robolectric.buildActivity(NotificationCleanGuildActivity.class).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        // Pressing start must clear the guide flag for this feature and open the settings screen.
        assertFalse(AlarmHelper.shouldShowGuide(FeatureType.NOTIFICATION_CLEANER));
        assertEquals(NotificationCleanSettingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedSettingsPickPackagesAndRescan() {
        StatusBarNotification mail = post("com.mail", 1, "mail");
        // The cleaner is switched off before the screen opens, so the saved switch state is what
        // re-enables it.
        AlarmHelper.setNotificationCleanerEnabled(false);
        NotificationCleanSettingActivity settings = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        settings.swCleaner.setChecked(true);
        // "com.chat" starts checked from setUp, so this click unchecks it and the next click
        // checks "com.mail", leaving only mail saved.
        settings.llApps.findViewWithTag("com.chat").performClick();
        settings.llApps.findViewWithTag("com.mail").performClick();
        settings.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(AlarmHelper.isNotificationCleanerEnabled());
        assertEquals(Collections.singletonList("com.mail"), AlarmHelper.getCleanedPackages());
        // The mail notification posted before saving is now cancelled and listed, so saving also
        // re-applies the new packages to notifications already active.
        assertNull(active(mail.getKey()));
        assertEquals("mail", title(0));
    }

    @Test
    public void hideModeRepostsOnlyOverAProtectedAppInFront() {
        AlarmHelper.setNotificationCleanerEnabled(false);
        AlarmHelper.setProtectedApps(Arrays.asList("com.mail"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The hide switch writes the "hide notification" preference immediately.
        settings.findViewById(R.id.sw_hide_notification).performClick();
        assertTrue(AlarmHelper.prefs.getBoolean("hide notification", false));

        // Two negative cases: a notification from the protected app while it is in front, and one
        // from another app while an unprotected app is in front. Neither posts anything under id
        // 10001.
        listener.currentPackage = "com.mail";
        post("com.mail", 1, "same app");
        assertNull(shadowOf(manager).getNotification(10001));
        listener.currentPackage = "com.other";
        post("com.chat", 2, "not protected");
        assertNull(shadowOf(manager).getNotification(10001));

        listener.currentPackage = "com.mail";
        // A notification from another app while the protected app is in front is reposted under
        // 10001 with the same content intent, and its id is tracked by ReminderManager. The
        // original stays active because the cleaner is off. The title is a styled Spanned rather
        // than a String.
        StatusBarNotification chat = post("com.chat", 3, Html.fromHtml("<b>hidden</b>", 0));
        assertEquals(chat.getNotification().contentIntent, shadowOf(manager).getNotification(10001).contentIntent);
        assertTrue(ReminderManager.getInstance().trackedIds.contains(10001));
        assertNotNull(active(chat.getKey()));

        // Turning the cleaner on from this screen lets the next "com.chat" notification be
        // cancelled, since "com.chat" is still checked from setUp.
        settings.findViewById(R.id.sw_cleaner).performClick();
        assertTrue(AlarmHelper.isNotificationCleanerEnabled());
        assertNull(active(post("com.chat", 4, "cleaned").getKey()));
    }
}
