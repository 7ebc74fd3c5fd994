/*
 * Shows a tap-to-close hint telling the user which switch to enable for this app in a settings
 * screen. start() is called with the Settings action that was opened, and the action travels as an
 * extra. guideFor maps it to a permission title, which fills the guide_turn_on string together
 * with the app name.
 */
package com.jaldalix.noxcleaner.isecurity.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalix.noxcleaner.isecurity.R;

/**
 * A small guide over the settings screen just opened: which switch to turn on for this app.
 * A tap closes it.
 */
public class GuildPermissionActivity extends AppCompatActivity {
    public static final String EXTRA_ACTION = "guide action";

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, GuildPermissionActivity.class).putExtra(EXTRA_ACTION, action);
        // NEW_TASK lets start() be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_permission);
        TextView tvGuide = findViewById(R.id.tv_guide);
        // A missing extra gives null, which matches none of the actions, so the accessibility
        // title is shown.
        tvGuide.setText(getString(R.string.guide_turn_on, getString(R.string.app_name), guideFor(getIntent().getStringExtra(EXTRA_ACTION))));
        findViewById(R.id.layout_guide).setOnClickListener(v -> finish());
    }

    public String guideFor(String action) {
        if (android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(action)) {
            return getString(R.string.permission_usage_title);
        } else if (android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(action)) {
            return getString(R.string.permission_notification_title);
        } else if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            return getString(R.string.permission_overlay_title);
        } else if (android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {
            return getString(R.string.permission_write_settings_title);
        }
        // Every action not listed above, null included, falls through to the accessibility title.
        return getString(R.string.permission_accessibility_title);
    }
}
