/*
 * Receives the alarm broadcast and hands the tag extra to ReminderManager, which returns when the
 * tag is missing.
 */
package com.jaldalix.noxcleaner.isecurity.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reached by the alarms ScheduleHelper.schedule sets; posts the reminder of the alarm's tag. */
public class ReminderReceiver extends BroadcastReceiver {
    public static final String EXTRA_TAG = "reminder tag";

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderManager.getInstance().showReminder(intent.getStringExtra(EXTRA_TAG));
    }
}
