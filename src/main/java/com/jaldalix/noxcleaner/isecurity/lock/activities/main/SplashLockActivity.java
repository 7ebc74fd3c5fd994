package com.jaldalix.noxcleaner.isecurity.lock.activities.main;

import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

public class SplashLockActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_lock);
    }
}
