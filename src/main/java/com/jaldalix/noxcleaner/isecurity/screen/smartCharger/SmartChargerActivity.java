/*
 * Runs the smart charger screen. A battery receiver registered in onCreate keeps the
 * PinChargerView text showing the level and whether the device is charging. The optimize button
 * switches to manual brightness at LOW_BRIGHTNESS and swaps the start animations for the done
 * animation. After a delay it opens the shared result screen through
 * PhoneBoostActivity.openResult. onDestroy cancels the pending result and unregisters the
 * receiver, undoing what onCreate and optimize set up.
 */
package com.jaldalix.noxcleaner.isecurity.screen.smartCharger;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.phoneboost.PhoneBoostActivity;
import com.jaldalix.noxcleaner.isecurity.widget.PinChargerView;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * Battery level and charging state; optimize sets a low manual brightness, then opens the result.
 */
public class SmartChargerActivity extends FeatureLauncherActivity {
    /**
     * Written to Settings.System.SCREEN_BRIGHTNESS by optimize, right after manual brightness mode
     * is set.
     */
    public static final int LOW_BRIGHTNESS = 30;

    public PinChargerView pinChargerView;
    public Button btnOptimize;
    /**
     * Runs on the main thread, so it may touch pinChargerView directly.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };
    /**
     * Kept in a field so that onDestroy can pass this same instance to removeCallbacks.
     */
    public final Runnable openResult = () -> PhoneBoostActivity.openResult(this, FeatureType.SMART_CHARGER);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger);
        pinChargerView = findViewById(R.id.pin_charger);
        btnOptimize = findViewById(R.id.btn_optimize);
        // Both start animations play at once; optimize hides them again.
        pinChargerView.llAnimationStart1.playAnimation();
        pinChargerView.llAnimationStart2.playAnimation();
        // The sticky battery broadcast reaches the receiver at once, then every change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        btnOptimize.setOnClickListener(v -> optimize());
    }

    public void showBattery(Intent intent) {
        // Turns the raw level into a percentage of the reported scale. For example, level 45 on
        // scale 50 gives 45*100/50 = 90. The multiply comes first so integer division does not
        // truncate to 0. Math.max keeps a zero scale from dividing by zero, and a missing scale
        // counts as 100.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(1, intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full status counts as charging too, so that case shows the charging text.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        pinChargerView.tvContent.setText(getString(charging ? R.string.charger_charging : R.string.charger_not_charging, level));
    }

    public void optimize() {
        ContentResolver resolver = getContentResolver();
        // Switches off automatic brightness, then sets the fixed level. Both are system-wide
        // settings, so they stay in force after this screen closes.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LOW_BRIGHTNESS);
        // Disabling the button stops a second tap from posting openResult twice.
        btnOptimize.setEnabled(false);
        pinChargerView.llAnimationStart1.setVisibility(View.GONE);
        pinChargerView.llAnimationStart2.setVisibility(View.GONE);
        pinChargerView.llAnimationDone.setVisibility(View.VISIBLE);
        pinChargerView.llAnimationDone.playAnimation();
        // The done animation shows for a moment first.
        pinChargerView.postDelayed(openResult, 1500);
    }

    @Override
    public void onDestroy() {
        // The callback is removed first so openResult cannot start the result screen after this
        // activity is gone. The receiver registered in onCreate must be unregistered here, or it
        // leaks.
        pinChargerView.removeCallbacks(openResult);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
