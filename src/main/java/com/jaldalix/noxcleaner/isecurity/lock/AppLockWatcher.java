/*
 * A java.util.Timer thread polls UsageStatsManager for the last app moved to the front. check
 * remembers the previous foreground app and the app unlocked by PIN, and starts the lock screen
 * only when a protected app newly comes to the front. start must come before stop; results depend
 * on usage access.
 */
package com.jaldalix.noxcleaner.isecurity.lock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldalix.noxcleaner.isecurity.lock.activities.main.SplashLockActivity;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Run by ServiceManager. While apps are protected it reads the app in front every 2 seconds, as
 * NotificationListener's timer does, and opens SplashLockActivity over a protected app.
 */
public class AppLockWatcher {
    /** Let through by the right PIN until another app comes to the front. */
    public static String unlocked;
    /** The app last seen in front. */
    public String currentPackage = "";
    public Context context;
    /**
     * Set by start; stop cancels it, and a cancelled Timer cannot be reused, so a later start
     * makes a new one.
     */
    public Timer timer;

    public AppLockWatcher(Context context) {
        this.context = context;
    }

    public void start() {
        timer = new Timer();
        // The first run is immediate (delay 0), and later runs follow every 2000 ms on the timer's
        // own thread. Polling is skipped while nothing is protected.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!AlarmHelper.getProtectedApps().isEmpty()) {
                    check(topPackage());
                }
            }
        }, 0, 2000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** The last app moved to the front in the past 10 seconds, or "". */
    public String topPackage() {
        String top = "";
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager != null) {
            long ts = System.currentTimeMillis();
            // Only the last 10 seconds are read. If no app came to the front in that window the
            // result is "", and check ignores it, keeping the last known app.
            UsageEvents events = manager.queryEvents(ts - 10000, ts);
            // One Event object is reused; getNextEvent overwrites it on each step, and the loop
            // keeps the package of the latest foreground move.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
        }
        return top;
    }

    /** Acts only when the app in front changes. */
    public synchronized void check(String top) {
        if (TextUtils.isEmpty(top) || top.equals(currentPackage)) {
            return;
        }
        currentPackage = top;
        if (top.equals(unlocked)) {
            return;
        }
        // Any other app in front ends the earlier unlock.
        unlocked = null;
        if (AlarmHelper.getProtectedApps().contains(top)) {
            // NEW_TASK is needed to start an activity from a non-Activity context.
            context.startActivity(new Intent(context, SplashLockActivity.class)
                    .putExtra(SplashLockActivity.EXTRA_PACKAGE, top).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
