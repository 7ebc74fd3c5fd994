package com.jaldalix.noxcleaner.isecurity.screen.appManager;

import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

public class AppManagerActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
    }
}
