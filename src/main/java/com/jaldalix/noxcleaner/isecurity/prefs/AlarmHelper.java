/*
 * Static wrapper over one SharedPreferences file. init must run before any other method, because
 * prefs is null until then. Per-feature keys add FeatureType.name() to a fixed prefix. Writes use
 * apply(), so the new value can be read at once while the disk write finishes later.
 */
package com.jaldalix.noxcleaner.isecurity.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * The app's settings store. Lists are kept as one comma-joined string so their order survives.
 */
public class AlarmHelper {
    /** A boost, cooling or power run counts as fresh for this long; after it the feature is needed again. */
    public static final long FEATURE_INTERVAL = 30 * 60 * 1000L;

    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("clean_master", Context.MODE_PRIVATE);
    }

    public static long getFirstOpenTime() {
        return prefs.getLong("time install app", 0L);
    }

    public static void setFirstOpenTime(long time) {
        prefs.edit().putLong("time install app", time).apply();
    }

    public static boolean isFeatureNeeded(FeatureType type) {
        // A feature never run reads 0, so it is always needed. After a run at T, a check at T + 10
        // minutes gives 600000 < 1800000, so it is not needed.
        return System.currentTimeMillis() - prefs.getLong("last run " + type.name(), 0L) >= FEATURE_INTERVAL;
    }

    public static void recordFeatureRun(FeatureType type) {
        prefs.edit().putLong("last run " + type.name(), System.currentTimeMillis()).apply();
    }

    public static boolean shouldShowGuide(FeatureType type) {
        // True until setGuideShown has run for that type.
        return !prefs.getBoolean("guide shown " + type.name(), false);
    }

    public static void setGuideShown(FeatureType type) {
        prefs.edit().putBoolean("guide shown " + type.name(), true).apply();
    }

    public static boolean isNotificationCleanerEnabled() {
        return prefs.getBoolean("notification cleaner", false);
    }

    public static void setNotificationCleanerEnabled(boolean enabled) {
        prefs.edit().putBoolean("notification cleaner", enabled).apply();
    }

    public static List<String> getCleanedPackages() {
        return getList("cleaned packages");
    }

    public static void setCleanedPackages(List<String> packages) {
        putList("cleaned packages", packages);
    }

    public static List<String> getProtectedApps() {
        return getList("protected apps");
    }

    public static void setProtectedApps(List<String> packages) {
        putList("protected apps", packages);
    }

    public static List<String> getGames() {
        return getList("games");
    }

    public static void setGames(List<String> packages) {
        putList("games", packages);
    }

    public static String getPin() {
        // null means no PIN is set; SplashLockActivity relies on this.
        return prefs.getString("lock pin", null);
    }

    public static void setPin(String pin) {
        prefs.edit().putString("lock pin", pin).apply();
    }

    /** Do-not-disturb hours; start and stop are minutes after midnight. */
    public static boolean isDndEnabled() {
        return prefs.getBoolean("dnd enabled", false);
    }

    public static void setDndEnabled(boolean enabled) {
        prefs.edit().putBoolean("dnd enabled", enabled).apply();
    }

    public static int getDndStart() {
        // The default 1320 is 22:00, and the stop default of 420 is 07:00.
        return prefs.getInt("dnd start", 22 * 60);
    }

    public static void setDndStart(int minutes) {
        prefs.edit().putInt("dnd start", minutes).apply();
    }

    public static int getDndStop() {
        return prefs.getInt("dnd stop", 7 * 60);
    }

    public static void setDndStop(int minutes) {
        prefs.edit().putInt("dnd stop", minutes).apply();
    }

    /** No reminder is posted before now + delay. */
    public static void scheduleReminder(long delay) {
        // Stores an absolute time, so the hold does not depend on when getReminderTime is read.
        prefs.edit().putLong("reminder time", System.currentTimeMillis() + delay).apply();
    }

    public static long getReminderTime() {
        return prefs.getLong("reminder time", 0L);
    }

    public static List<String> getList(String key) {
        String value = prefs.getString(key, "");
        // "".split(",") would give [""], so an empty or unset value returns an empty list instead.
        // The ArrayList copy lets callers add or remove, which the fixed-size Arrays.asList would
        // not.
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    public static void putList(String key, List<String> values) {
        // ["a","b"] is stored as "a,b", and an empty list as "", which getList reads back as
        // empty.
        prefs.edit().putString(key, TextUtils.join(",", values)).apply();
    }
}
