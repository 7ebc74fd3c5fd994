package com.jaldalix.noxcleaner.isecurity.screen.junkfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

public class JunkFileActivity extends FeatureLauncherActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, JunkFileActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
    }
}
