/*
 * Ties the settings screen's two switches to stored state and opens NotDissturbActivity when the
 * do-not-disturb row is tapped. Each switch is set from its stored value before it gets its
 * listener, so loading the screen writes nothing back.
 */
package com.jaldalix.noxcleaner.isecurity.screen.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.notDissturb.NotDissturbActivity;

import app.clean.ui.FeatureLauncherActivity;

/**
 * Hide-notification mode, the notification cleaner switch and the do-not-disturb hours.
 */
public class SettingActivity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        CompoundButton swHide = findViewById(R.id.sw_hide_notification);
        swHide.setChecked(AlarmHelper.prefs.getBoolean("hide notification", false));
        // Writes to AlarmHelper.prefs under the same key that was read just above. apply() saves
        // without blocking the UI thread.
        swHide.setOnCheckedChangeListener((b, checked) -> AlarmHelper.prefs.edit().putBoolean("hide notification", checked).apply());
        CompoundButton swCleaner = findViewById(R.id.sw_cleaner);
        swCleaner.setChecked(AlarmHelper.isNotificationCleanerEnabled());
        // The cleaner switch goes through AlarmHelper's setter rather than writing prefs here, so
        // whatever that setter does beyond storing the flag also happens.
        swCleaner.setOnCheckedChangeListener((b, checked) -> AlarmHelper.setNotificationCleanerEnabled(checked));
        findViewById(R.id.tv_not_disturb).setOnClickListener(v -> startActivity(new Intent(this, NotDissturbActivity.class)));
    }
}
