/*
 * Robolectric tests for the foreground ServiceManager, reminders posted under id 10005 when an
 * alarm fires, the do-not-disturb window in AppUtils.canNotifyNow, and the NotDissturbActivity
 * screen. The time of day is controlled by replacing the default TimeZone with a fixed offset, so
 * the local clock reads a chosen hour and minute. tearDown puts back the zone saved at
 * construction. DND start and stop are stored as minutes after midnight.
 */
package com.jaldalix.noxcleaner.isecurity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.jaldalix.noxcleaner.isecurity.notification.ReminderManager;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.notDissturb.NotDissturbActivity;
import com.jaldalix.noxcleaner.isecurity.service.ServiceManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.helper.ScheduleHelper;
import lib.cleaner.app.common.util.AppUtils;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    Application app;
    NotificationManager manager;
    ShadowAlarmManager alarms;
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        // Cleared so each test starts with a fresh ReminderManager instead of one left by an
        // earlier test.
        ReminderManager.instance = null;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    void at(int hour, int minute) {
        // Current UTC minute of the day. Example: 23:00 UTC gives 1380; for at(3, 0) the offset is
        // ((180 - 1380) % 1440 + 1440) % 1440 = 240 minutes, and 23:00 + 4h reads as 03:00. The
        // double modulo is needed because Java's % keeps the sign of a negative left operand.
        long utc = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) (((hour * 60 + minute - utc) % 1440 + 1440) % 1440) * 60000, "T"));
    }

    void dnd(boolean on, int start, int stop) {
        // Start and stop are minutes after midnight, e.g. 11 * 60 for 11:00.
        AlarmHelper.setDndEnabled(on);
        AlarmHelper.setDndStart(start);
        AlarmHelper.setDndStop(stop);
    }

    Notification fire(String tag) {
        // Schedules the alarm for the given tag, then fires the earliest scheduled alarm directly
        // instead of advancing the clock. Draining the looper runs the posted work, and the
        // notification under 10005 is returned, or null if none was posted.
        ScheduleHelper.schedule(app, tag, 1000);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getNotification(10005);
    }

    void click(NotDissturbActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceIsInForegroundWithQuickActionsAndSchedulesReminders() {
        ServiceManager service = Robolectric.buildService(ServiceManager.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service must be in the foreground with its own notification id, and it carries three
        // actions in the order phone boost, junk files, CPU cooler. Each action opens MainActivity
        // with the matching "data open function" value.
        assertEquals(ServiceManager.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        FeatureType[] types = {FeatureType.PHONE_BOOST, FeatureType.JUNK_FILES, FeatureType.CPU_COOLER};
        assertEquals(types.length, notification.actions.length);
        for (int i = 0; i < types.length; i++) {
            Intent intent = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i].extra, intent.getIntExtra("data open function", 0));
        }
        // Creating the service schedules four alarms.
        assertEquals(4, alarms.getScheduledAlarms().size());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(fire("alarm cpu cooler").getChannelId()).getImportance());
    }

    @Test
    public void firedAlarmPostsItsReminderOutsideDndHoursOnly() {
        at(12, 0);
        dnd(true, 11 * 60, 13 * 60);
        // Noon lies inside an 11:00–13:00 window, so firing posts no reminder.
        assertNull(fire("alarm cpu cooler"));
        AlarmHelper.setDndEnabled(false);
        // With DND off, a reminder scheduled with a one-minute argument still posts nothing when
        // the alarm fires, while an argument of 0 lets it post.
        AlarmHelper.scheduleReminder(DateUtils.MINUTE_IN_MILLIS);
        assertNull(fire("alarm cpu cooler"));
        AlarmHelper.scheduleReminder(0);
        Intent intent = shadowOf(fire("alarm cpu cooler").contentIntent).getSavedIntent();
        // The reminder's tap intent carries the CPU cooler value under the extra key spelled
        // "alarm open funtion".
        assertEquals(FeatureType.CPU_COOLER.extra, intent.getIntExtra("alarm open funtion", 0));
        ReminderManager.getInstance().cancelReminder(10005);
        assertNull(shadowOf(manager).getNotification(10005));
    }

    @Test
    public void dndWindowMayRunPastMidnight() {
        // A 22:00–07:00 window runs past midnight, so both 23:30 and 03:00 are blocked and noon is
        // allowed.
        dnd(true, 22 * 60, 7 * 60);
        at(23, 30);
        assertFalse(AppUtils.canNotifyNow());
        at(3, 0);
        assertFalse(AppUtils.canNotifyNow());
        at(12, 0);
        assertTrue(AppUtils.canNotifyNow());
        AlarmHelper.setDndEnabled(false);
        at(23, 30);
        assertTrue(AppUtils.canNotifyNow());
        // Equal start and stop (23:00–23:00) block nothing at 23:30.
        dnd(true, 23 * 60, 23 * 60);
        assertTrue(AppUtils.canNotifyNow());
    }

    @Test
    public void dndScreenTogglesAndPicksTimes() {
        NotDissturbActivity activity = Robolectric.buildActivity(NotDissturbActivity.class).setup().get();
        // One tap on the row must update the preference, the switch and the status text together.
        click(activity, R.id.rlDND);
        assertTrue(AlarmHelper.isDndEnabled());
        assertTrue(activity.swDND.isChecked());
        assertEquals(app.getString(R.string.dnd_on), activity.tvEnable.getText().toString());

        click(activity, R.id.rl_DND_start);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Simulates picking 23:15 and pressing OK; it is stored as 23 * 60 + 15 = 1395 and shown
        // as "23:15".
        picker.updateTime(23, 15);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(23 * 60 + 15, AlarmHelper.getDndStart());
        assertEquals("23:15", activity.tvDNDStartSecond.getText().toString());

        click(activity, R.id.rlDND);
        assertFalse(AlarmHelper.isDndEnabled());
        assertEquals(app.getString(R.string.dnd_off), activity.tvEnable.getText().toString());
    }
}
