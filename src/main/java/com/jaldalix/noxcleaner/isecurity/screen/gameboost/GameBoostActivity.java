package com.jaldalix.noxcleaner.isecurity.screen.gameboost;

import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

public class GameBoostActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
    }
}
