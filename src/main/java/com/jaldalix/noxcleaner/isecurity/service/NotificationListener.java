/*
 * Removes the notifications of chosen apps and, in a second mode, re-posts notifications under its
 * own layout. With the cleaner setting on, a notification from another app whose package is in
 * AlarmHelper's cleaned list is cancelled, stored as a NotificationItem, announced through
 * ReminderManager and broadcast as a NotificationsUpdatedEvent; an empty list triggers a full scan
 * instead. With the cleaner off and "hide notification" on, a notification arriving while a
 * protected app is in front is re-posted with a custom layout. A Timer polls the foreground
 * package every 2 seconds into currentPackage, which onNotificationPosted reads.
 */
package com.jaldalix.noxcleaner.isecurity.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import androidx.core.app.NotificationCompat;

import com.jaldalix.noxcleaner.isecurity.R;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.message.NotificationsUpdatedEvent;
import com.jaldalix.noxcleaner.isecurity.model.NotificationItem;
import com.jaldalix.noxcleaner.isecurity.notification.ReminderManager;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import lib.cleaner.app.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePalApplication;

public class NotificationListener extends NotificationListenerService {

    /**
     * volatile because the Timer thread writes it while the listener callbacks read it; holds the
     * last non-empty foreground package the poll found.
     */
    public volatile String currentPackage = "";

    /**
     * Items removed so far: emptied when a full scan starts, replaced by a full scan's results,
     * and grown by one at the front for each single removal.
     */
    public List<NotificationItem> notifications = new ArrayList<>();

    /**
     * Set in onListenerConnected and reset in onDestroy.
     */
    public static NotificationListener instance;

    public Timer timer;

    public PackageManager packageManager;

    public ActivityManager activityManager;
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // updateNotifications reads labels and icons through this; it is set before the first scan
        // starts.
        packageManager = getPackageManager();
        instance = this;
        loadActiveNotifications();
    }

    /**
     * Reads the active notifications off the main thread, then filters them on the main thread.
     * onPreExecute empties notifications before the read, so a scan that finds nothing, or runs
     * with the cleaner off, leaves the list empty.
     */
    public class LoadNotificationsTask extends AsyncTask<Void,Void, StatusBarNotification[]> {
        @Override
        public StatusBarNotification[] doInBackground(Void[] params)
        {
            return getActiveNotifications();
        }

        @Override
        public void onPostExecute(StatusBarNotification[] activeNotifications)
        {
            super.onPostExecute(activeNotifications);
            if (activeNotifications.length == 0)
                return;

            ArrayList<StatusBarNotification> shouldHideNotifications = new ArrayList<>();
            if (AlarmHelper.isNotificationCleanerEnabled()) {
                for (int i = 0; i < activeNotifications.length; ++i){
                    // Keeps notifications whose package is in the cleaned list, skipping this
                    // app's own.
                    if (isPackageInList(activeNotifications[i].getPackageName()) && (!getPackageName().equalsIgnoreCase(activeNotifications[i].getPackageName()))) {
                        shouldHideNotifications.add(activeNotifications[i]);
                    }
                }
                // Passes all matches at once, so updateNotifications replaces the list; e.g. 2
                // active notifications from cleaned apps plus 1 from this app passes 2.
                updateNotifications(shouldHideNotifications);
            }

        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            notifications.clear();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Notifications from this app are ignored in both modes, so its own reminders are not
        // cancelled or re-posted here.
        if ((!getPackageName().equalsIgnoreCase(statusBarNotification.getPackageName()))) {
            if (AlarmHelper.isNotificationCleanerEnabled()) {
                // An empty list means no items are stored, so a full scan runs; the new
                // notification is already active and is picked up by that scan.
                if (this.notifications.isEmpty()) {
                    loadActiveNotifications();
                } else {
                    ArrayList<StatusBarNotification> shouldHideNotifications = new ArrayList<>();
                    shouldHideNotifications.add(statusBarNotification);
                    // The new notification goes in alone, which takes the single-item path in
                    // updateNotifications.
                    if (isPackageInList(statusBarNotification.getPackageName())) {
                        updateNotifications(shouldHideNotifications);
                    }
                }
            } else {
                if (AlarmHelper.prefs.getBoolean("hide notification", false)) {
                    String packageName = statusBarNotification.getPackageName();
                    List<String> protectedApps = AlarmHelper.getProtectedApps();
                    boolean needShowReminder = false;
                    if (!protectedApps.isEmpty()) {
                        for (String app : protectedApps) {
                            // A reminder is needed only when the last polled foreground app is
                            // protected and the notification comes from a different package.
                            if (app.equals(currentPackage) && !packageName.equals(currentPackage)) {
                                needShowReminder = true;
                                break;
                            }
                        }
                    }
                    if (needShowReminder) {
                        Context context = LitePalApplication.getContext();
                        // Re-post the notification with the hidden-notification layout
                        try {
                            CharSequence title = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                            CharSequence text = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationCompat.Builder builder;
                            if (Build.VERSION.SDK_INT >= 26) {
                                // From API 26 a channel is required; its id is the app name
                                // string, and the same id is used for the builder below.
                                NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name),
                                        "message", NotificationManager.IMPORTANCE_DEFAULT);
                                channel.enableVibration(true);
                                notificationManager.createNotificationChannel(channel);
                                builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
                            } else {
                                builder = new NotificationCompat.Builder(context, (String) null);
                            }
                            // The custom layout shows the source app's icon, title and text;
                            // tapping opens the original notification's content intent.
                            RemoteViews views = new RemoteViews(context.getPackageName(),
                                    R.layout.layout_notification_hide_normal);
                            views.setImageViewBitmap(R.id.icon_iv, AppUtils.getAppIcon(context, statusBarNotification.getPackageName()));
                            views.setTextViewText(R.id.title_tv, title);
                            views.setTextViewText(R.id.content_tv, text);
                            builder.setContentIntent(statusBarNotification.getNotification().contentIntent);
                            builder.setContent(views);
                            builder.setSmallIcon(R.drawable.ic_notifi_small_hide);
                            builder.setOngoing(false);
                            builder.setAutoCancel(true);
                            builder.setPriority(NotificationCompat.PRIORITY_MAX);
                            builder.setTicker("");
                            // The fixed id 10001 makes each re-post replace the previous one
                            // instead of stacking.
                            notificationManager.notify(10001, builder.build());
                        } catch (Exception e) {
                            // Failures here are ignored
                        }
                        // Runs whether or not building and posting above succeeded.
                        ReminderManager.getInstance().trackNotification(10001);
                    }
                }
            }
        }

    }

    public void loadActiveNotifications()
    {
        new LoadNotificationsTask().execute();
    }



    /**
     * Matches case-insensitively against the cleaned packages; an empty list, or a name matching
     * none, gives false.
     */
    public boolean isPackageInList(String packageName)
    {
        List<String> packageNameList = AlarmHelper.getCleanedPackages();
        if (packageNameList.isEmpty())
        {
            return false;
        }
        for (String packageNameToList : packageNameList)
        {
            if(packageNameToList.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

    }

    /**
     * Cancels each given notification, turns it into a NotificationItem, merges the items into
     * notifications, then shows a summary and broadcasts the list. Returns at once on null or
     * empty input.
     */
    public void updateNotifications(List<StatusBarNotification> hiddenNotifications)
    {
        if(hiddenNotifications==null || hiddenNotifications.size() ==0){
            return;
        }
        List<NotificationItem> updated = new ArrayList<>();
        for (StatusBarNotification rec: hiddenNotifications){
            // Below API 21 notifications have no key, so package, tag and id identify the one to
            // cancel.
            if (Build.VERSION.SDK_INT < 21) {
                cancelNotification(rec.getPackageName(),
                        rec.getTag(), rec.getId());
            }else {
                cancelNotification(rec.getKey());
            }
            // Label and icon lookups come after the cancel, so a package that cannot be found is
            // still cancelled but gets no item.
            try{
                String nameHideApp = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(rec.getPackageName(), PackageManager.GET_META_DATA));
                Drawable appIconHide = packageManager.getApplicationIcon(packageManager.getApplicationInfo(rec.getPackageName(), PackageManager.GET_META_DATA));
                NotificationItem item = new NotificationItem(nameHideApp, appIconHide, rec);
                updated.add(item);
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
        }
        // A single new item drops older entries with the same package and id and goes to the
        // front. Otherwise the list is replaced, e.g. a full scan with 3 matches
        // leaves exactly those 3.
        if (updated.size() == 1){
            NotificationItem item = updated.get(0);
            for (int i = notifications.size() - 1; i >= 0; i--){
                if (notifications.get(i).statusBarNotification.getId() == item.statusBarNotification.getId()
                        && notifications.get(i).statusBarNotification.getPackageName().equals(item.statusBarNotification.getPackageName())){
                    notifications.remove(i);
                }
            }
            notifications.add(0, item);
        }else {
            // If every lookup failed, updated is empty and this clears the list.
            notifications.clear();
            notifications.addAll(updated);
        }

        // The summary uses the first cancelled notification and the count stored in the list, e.g.
        // 4 stored items after this call give a count of 4.
        if (AppUtils.canNotifyNow()){
            ReminderManager.getInstance().showCleanedNotification(hiddenNotifications.get(0),notifications.size());
        }
        // Sent for any non-empty input, even when no item could be built.
        EventBus.getInstance().post(new NotificationsUpdatedEvent(notifications));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the base binder so the system can still connect to the listener.
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Timer runs its task on its own background thread, starting at once and repeating every
        // 2000 ms until cancelled in onDestroy.
        this.timer = new Timer();
        // Track the package of the foreground app every 2 seconds
        this.timer.schedule(new TimerTask() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                String topPackageName = "";
                // Before API 21 the top activity of the first running task gives the front app.
                if (Build.VERSION.SDK_INT < 21) {
                    List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(1);
                    if (runningTask != null && !runningTask.isEmpty()) {
                        topPackageName = runningTask.get(0).topActivity.getPackageName();
                    }
                } else {
                    long ts = System.currentTimeMillis();
                    UsageStatsManager usageStatsManager = null;
                    // The manager is fetched only from API 22, so on API 21 the name stays empty
                    // and currentPackage keeps its old value.
                    if (Build.VERSION.SDK_INT >= 22) {
                        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                    }
                    UsageEvents.Event event = new UsageEvents.Event();
                    if (usageStatsManager != null) {
                        // Scans events of the last 10 seconds, and the last MOVE_TO_FOREGROUND
                        // wins, e.g. A at -8 s then B at -3 s gives B. With no such event the name
                        // stays empty.
                        UsageEvents usageEvents = usageStatsManager.queryEvents(ts - 10000, ts);
                        while (usageEvents.hasNextEvent()) {
                            usageEvents.getNextEvent(event);
                            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                                topPackageName = event.getPackageName();
                            }
                        }
                    }

                    if (TextUtils.isEmpty(topPackageName)) {
                        topPackageName = "";
                    }
                }

                // Only a non-empty, changed name is stored, so a poll that finds nothing keeps the
                // last known app.
                if (topPackageName != null && !topPackageName.equalsIgnoreCase("") &&
                        !currentPackage.equals(topPackageName)) {
                    currentPackage = topPackageName;
                }
            }
        }, 0, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the polling task; clearing instance keeps the static field from
        // pointing at a destroyed service.
        if (timer != null) {
            timer.cancel();
        }
        instance = null;
    }
}
