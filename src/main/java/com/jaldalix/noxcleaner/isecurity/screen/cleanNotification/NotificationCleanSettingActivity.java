package com.jaldalix.noxcleaner.isecurity.screen.cleanNotification;

import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

public class NotificationCleanSettingActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
    }
}
