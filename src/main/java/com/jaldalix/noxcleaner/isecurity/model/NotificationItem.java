/*
 * Pairs a StatusBarNotification with the posting app's display name and icon, as given, with no
 * logic.
 */
package com.jaldalix.noxcleaner.isecurity.model;

import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

/** A cleaned notification with the name and icon of the app that posted it. */
public class NotificationItem {
    public String appName;
    public Drawable icon;
    public StatusBarNotification statusBarNotification;

    public NotificationItem(String appName, Drawable icon, StatusBarNotification statusBarNotification) {
        this.appName = appName;
        this.icon = icon;
        this.statusBarNotification = statusBarNotification;
    }
}
