package com.jaldalix.noxcleaner.isecurity.screen.phoneboost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

public class PhoneBoostActivity extends FeatureLauncherActivity {

    public static void start(Context context, FeatureType type) {
        context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra("feature type", type.extra));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
    }
}
