/*
 * One-time intro for the notification cleaner: Start records through AlarmHelper that the
 * NOTIFICATION_CLEANER guide was seen, then hands off to openFeature for that type.
 */
package com.jaldalix.noxcleaner.isecurity.screen.cleanNotification;

import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * Explains the notification cleaner once; Start marks the guide seen and opens the cleaner, which
 * then asks for notification access.
 */
public class NotificationCleanGuildActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guild);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // Marked before the hand-off, so the guide counts as seen whatever the launch does
            // next.
            AlarmHelper.setGuideShown(FeatureType.NOTIFICATION_CLEANER);
            openFeature(FeatureType.NOTIFICATION_CLEANER);
        });
    }
}
