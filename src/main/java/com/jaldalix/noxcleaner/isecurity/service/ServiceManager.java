/*
 * Runs as a foreground service. onCreate posts the ongoing notification from buildNotification,
 * schedules four reminders through ScheduleHelper and starts the AppLockWatcher. onDestroy stops
 * that watcher. Each notification action is a PendingIntent from quickAction that reopens
 * MainActivity with the feature's extra id under "data open function".
 */
package com.jaldalix.noxcleaner.isecurity.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.lock.AppLockWatcher;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;

import app.helper.ScheduleHelper;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * The app's foreground service: an ongoing notification with the three quick actions a notification
 * shows (power saving stays on the Home tab), and the reminders.
 */
public class ServiceManager extends Service {
    /**
     * Used both to start the foreground state and as the id of its notification; a reminder posted
     * with the same id would replace it.
     */
    public static final int NOTIFICATION_ID = 10003;
    public static final long REMINDER_DELAY = 7200000L;
    /**
     * Built with this service as its context when the field initialises, but it does nothing until
     * start() in onCreate.
     */
    public AppLockWatcher appLockWatcher = new AppLockWatcher(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is built and posted first. Building it also creates the channel it
        // needs on newer systems.
        startForeground(NOTIFICATION_ID, buildNotification());
        // Each reminder has its own name, and all use the same REMINDER_DELAY.
        ScheduleHelper.schedule(this, "alarm phone boost", REMINDER_DELAY);
        ScheduleHelper.schedule(this, "alarm cpu cooler", REMINDER_DELAY);
        ScheduleHelper.schedule(this, "alarm battery save", REMINDER_DELAY);
        ScheduleHelper.schedule(this, "alarm junk file", REMINDER_DELAY);
        appLockWatcher.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appLockWatcher.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The incoming
        // intent is never read.
        return START_STICKY;
    }

    public android.app.Notification buildNotification() {
        // A channel of its own: the reminders' channel (the app name) must not be created low first.
        String channelId = "service";
        // Notification channels exist only from API 26. Creating a channel that already exists is
        // harmless, so this runs on every build.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, "service", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notifi_small_hide)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_running))
                .setOngoing(true)
                .addAction(R.drawable.ic_phone_boost, getString(R.string.phone_boost), quickAction(FeatureType.PHONE_BOOST))
                .addAction(R.drawable.ic_junk_files, getString(R.string.junk_files), quickAction(FeatureType.JUNK_FILES))
                .addAction(R.drawable.ic_cpu_cooler, getString(R.string.cpu_cooler), quickAction(FeatureType.CPU_COOLER))
                .build();
    }

    public PendingIntent quickAction(FeatureType type) {
        // CLEAR_TOP brings back a running MainActivity rather than stacking a new one on top.
        // NEW_TASK is needed because the intent is fired from outside any activity.
        Intent intent = new Intent(this, MainActivity.class).putExtra("data open function", type.extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the feature's extra, so each action gets its own PendingIntent. With
        // one shared code, FLAG_UPDATE_CURRENT would give all three actions the last feature's
        // extra, because extras do not tell PendingIntents apart.
        return PendingIntent.getActivity(this, type.extra, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }
}
