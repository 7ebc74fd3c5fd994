/*
 * Builds every notification this app posts through one post method, using the LitePal-held
 * application context. Each notification has a fixed id that also serves as its PendingIntent
 * request code, so a repost replaces the earlier one. Ids posted are kept in trackedIds until
 * cancelReminder removes them. Reminders arrive from ReminderReceiver.
 */
package com.jaldalix.noxcleaner.isecurity.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import lib.cleaner.app.common.util.AppUtils;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import org.litepal.LitePalApplication;

/**
 * Posts the app's reminders and the cleaned-notifications notice, and takes them down.
 */
public class ReminderManager {
    /**
     * A fixed id, so each new cleaned notice replaces the previous one rather than stacking.
     */
    public static final int CLEANED_NOTIFICATIONS_ID = 10002;
    public static ReminderManager instance;
    /** Ids of the notifications this app has up. */
    public List<Integer> trackedIds = new ArrayList<>();

    /**
     * Lazily created; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void trackNotification(int id) {
        // Skips duplicates, so a reposted id appears once.
        if (!trackedIds.contains(id)) {
            trackedIds.add(id);
        }
    }

    public void cancelReminder(int id) {
        Context context = LitePalApplication.getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        // Boxed on purpose: remove(int) would remove by index, while remove(Integer) removes the
        // value.
        trackedIds.remove(Integer.valueOf(id));
    }

    /** One notice for all cleaned notifications; it opens the notification cleaner. */
    public void showCleanedNotification(StatusBarNotification first, int count) {
        Context context = LitePalApplication.getContext();
        // count is formatted into the title string; the tap extra is stored under the key "data
        // open function".
        post(CLEANED_NOTIFICATIONS_ID, context.getString(R.string.notifications_cleaned, count),
                context.getString(R.string.tap_to_view_cleaned), "data open function", FeatureType.NOTIFICATION_CLEANER);
    }

    /** The reminder of an alarm tag; none inside do-not-disturb hours or before the set reminder time. */
    public void showReminder(String tag) {
        // Three guards: no tag, AppUtils.canNotifyNow false, or a hold still running. For example,
        // after AlarmHelper.scheduleReminder(3600000), every reminder in the next hour is dropped.
        if (tag == null || !AppUtils.canNotifyNow() || System.currentTimeMillis() < AlarmHelper.getReminderTime()) {
            return;
        }
        Context context = LitePalApplication.getContext();
        // The cases must match the tags given to ScheduleHelper.schedule; an unknown tag posts
        // nothing. Each tag has its own id from 10004 to 10007, so one tag's repeat replaces only
        // its own reminder.
        switch (tag) {
            case "alarm phone boost":
                post(10004, context.getString(R.string.phone_boost), context.getString(R.string.reminder_phone_boost), "alarm open funtion", FeatureType.PHONE_BOOST);
                break;
            case "alarm cpu cooler":
                post(10005, context.getString(R.string.cpu_cooler), context.getString(R.string.reminder_cpu_cooler), "alarm open funtion", FeatureType.CPU_COOLER);
                break;
            case "alarm battery save":
                post(10006, context.getString(R.string.power_saving), context.getString(R.string.reminder_power_saving), "alarm open funtion", FeatureType.POWER_SAVING);
                break;
            case "alarm junk file":
                post(10007, context.getString(R.string.junk_files), context.getString(R.string.reminder_junk_files), "alarm open funtion", FeatureType.JUNK_FILES);
                break;
        }
    }

    public void post(int id, String title, String text, String extraKey, FeatureType type) {
        Context context = LitePalApplication.getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app name string doubles as the channel id, and it must stay the same or a new
        // channel appears.
        String channelId = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26; creating one with an existing id does not reset
            // settings the user changed.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "message", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // MainActivity finds the feature in type.extra under extraKey; CLEAR_TOP reuses an
        // existing MainActivity instead of stacking another.
        Intent intent = new Intent(context, MainActivity.class).putExtra(extraKey, type.extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each notification keeps its own extras
        // instead of overwriting another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(id, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notifi_small_hide).setContentTitle(title).setContentText(text)
                .setContentIntent(pendingIntent).setAutoCancel(true).build());
        trackNotification(id);
    }
}
