/*
 * Static helpers with no shared state for screen setup, access checks and reminder alarms.
 * schedule is the producer end of the reminder path: the broadcast it arms reaches
 * ReminderReceiver, which hands the tag to ReminderManager.
 */
package app.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.jaldalix.noxcleaner.isecurity.notification.ReminderReceiver;

/**
 * Status bar, access checks and reminder alarms.
 */
public class ScheduleHelper {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when no such
        // resource exists, and the height then falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Draws the layout under a transparent status bar; the padding view keeps content below it. */
    public static void setupStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps the
        // insets steady when system bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when this app's package is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode instead of throwing, and only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED both read as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** After the delay, ReminderReceiver has ReminderManager post the reminder of this tag. */
    public static void schedule(Context context, String tag, long delay) {
        Intent intent = new Intent(context, ReminderReceiver.class).putExtra(ReminderReceiver.EXTRA_TAG, tag);
        // The request code comes from the tag's hash, so each tag has its own PendingIntent, and
        // scheduling the same tag again replaces its pending alarm. FLAG_IMMUTABLE is only added
        // from API 23.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The trigger time is wall-clock, and RTC_WAKEUP wakes the device; for example, a delay of
        // 3600000 fires about one hour from now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
    }
}
