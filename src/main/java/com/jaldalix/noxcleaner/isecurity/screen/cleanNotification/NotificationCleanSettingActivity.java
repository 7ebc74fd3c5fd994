/*
 * Builds a checkbox for each user app from AppManager, ticked when its package is already in
 * AlarmHelper's cleaned list, next to a switch for the cleaner itself. Each checkbox carries its
 * package name as its tag. save() walks the container's children to collect the ticked tags, then
 * stores the switch state and the package list. It also asks a running NotificationListener to
 * reload its active notifications under the new settings and closes the screen. Nothing is stored
 * until Save is pressed.
 */
package com.jaldalix.noxcleaner.isecurity.screen.cleanNotification;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;

/**
 * Turns the cleaner on or off and picks the apps whose notifications it cleans.
 */
public class NotificationCleanSettingActivity extends FeatureLauncherActivity {
    public CompoundButton swCleaner;
    public LinearLayout llApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
        swCleaner = findViewById(R.id.sw_cleaner);
        swCleaner.setChecked(AlarmHelper.isNotificationCleanerEnabled());
        llApps = findViewById(R.id.ll_apps);
        List<String> cleaned = AlarmHelper.getCleanedPackages();
        for (ApplicationInfo info : AppManager.getInstance().getUserApps()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(AppManager.getInstance().getAppName(info));
            // The tag is the only link from a checkbox back to its package; save() casts it back
            // to String.
            checkBox.setTag(info.packageName);
            checkBox.setChecked(cleaned.contains(info.packageName));
            llApps.addView(checkBox);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    public void save() {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < llApps.getChildCount(); i++) {
            // The cast relies on llApps holding only the CheckBoxes added in onCreate.
            CheckBox checkBox = (CheckBox) llApps.getChildAt(i);
            if (checkBox.isChecked()) {
                packages.add((String) checkBox.getTag());
            }
        }
        AlarmHelper.setNotificationCleanerEnabled(swCleaner.isChecked());
        AlarmHelper.setCleanedPackages(packages);
        // When the listener service is not running, the stored settings still change but no reload
        // happens.
        if (NotificationListener.instance != null) {
            NotificationListener.instance.loadActiveNotifications();
        }
        finish();
    }
}
