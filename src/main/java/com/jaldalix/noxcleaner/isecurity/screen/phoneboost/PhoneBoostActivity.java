/*
 * Runs the phone boost, CPU cooler or power saving feature, chosen by a FeatureItem id passed as
 * an extra, and ends by handing back to MainActivity to show that feature's result. onCreate lists
 * all user apps, shows the scan view for the type and starts a chain of handler posts. Each
 * stopNext call kills the background processes of the next app, advances stopped, updates the view
 * through showProgress and posts itself again after STEP_DELAY. Once every app is done, the run is
 * recorded in AlarmHelper and the result is opened. names[i] is the label of apps[i], and stopped
 * is the next index to handle.
 */
package com.jaldalix.noxcleaner.isecurity.screen.phoneboost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;
import com.jaldalix.noxcleaner.isecurity.screen.result.ResultAcitvity;
import com.jaldalix.noxcleaner.isecurity.widget.CpuScanView;
import com.jaldalix.noxcleaner.isecurity.widget.PowerScanView;
import com.jaldalix.noxcleaner.isecurity.widget.RocketScanView;

import java.util.ArrayList;
import java.util.List;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * Phone boost, CPU cooler and power saving: stops the other user apps one by one while the type's
 * scan view shows the progress, then opens the type's result.
 */
public class PhoneBoostActivity extends FeatureLauncherActivity {
    /** Time each app is shown before it is stopped. */
    public static final long STEP_DELAY = 300;

    public FeatureType type;
    public List<ApplicationInfo> apps;
    public List<String> names = new ArrayList<>();
    /**
     * Index of the next app to stop and count of apps stopped so far; it runs from 0 to
     * apps.size() and only stopNext advances it.
     */
    public int stopped;
    public RocketScanView rocketScanView;
    public CpuScanView cpuScanView;
    public PowerScanView powerScanView;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, FeatureType type) {
        // The type travels as its extra id and is turned back into a FeatureType with
        // FeatureItem.fromId in onCreate.
        context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra("feature type", type.extra));
    }

    /** Back to MainActivity, which opens the result of this type. */
    public static void openResult(Activity activity, FeatureType type) {
        // CLEAR_TOP returns to an existing MainActivity and finishes the activities above it, and
        // the result key tells MainActivity which result to show. This activity also finishes
        // itself, so Back does not lead to a completed scan.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("data open result screen", type.extra)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        type = FeatureItem.fromId(getIntent().getIntExtra("feature type", 0));
        ((TextView) findViewById(R.id.tv_toolbar)).setText(ResultAcitvity.titleOf(type));
        rocketScanView = findViewById(R.id.rocket_scan_view);
        cpuScanView = findViewById(R.id.cpu_scan_view);
        // Only the view for this type becomes visible. Any type other than PHONE_BOOST and
        // CPU_COOLER uses the power view, matching the final branches in showProgress.
        powerScanView = findViewById(R.id.power_scan_view);
        (type == FeatureType.PHONE_BOOST ? rocketScanView : type == FeatureType.CPU_COOLER ? cpuScanView : powerScanView)
                .setVisibility(View.VISIBLE);
        AppManager appManager = AppManager.getInstance();
        appManager.init(this);
        apps = appManager.getUserApps();
        for (ApplicationInfo info : apps) {
            names.add(appManager.getAppName(info));
        }
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Draws the 0% state naming the first app before anything is stopped; with no apps it
        // draws the done state at once.
        showProgress();
        // The first stop waits STEP_DELAY, so the first name is on screen before it is acted on.
        handler.postDelayed(this::stopNext, STEP_DELAY);
    }

    public void stopNext() {
        if (stopped < apps.size()) {
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(apps.get(stopped++).packageName);
            showProgress();
            handler.postDelayed(this::stopNext, STEP_DELAY);
        } else {
            // Recorded only when the chain completes; leaving early cancels the posts in onDestroy
            // and records nothing.
            AlarmHelper.recordFeatureRun(type);
            openResult(this, type);
        }
    }

    public void showProgress() {
        boolean done = stopped == apps.size();
        // Share of apps already stopped: with 4 apps, one stop gives 1*100/4 = 25. done is checked
        // first, so an empty list shows 100 and never divides by zero.
        int percent = done ? 100 : stopped * 100 / apps.size();
        // While running, names.get(stopped) is the app about to be stopped, a valid index because
        // stopped is below the size here.
        String text = done ? getString(R.string.boost_done, stopped) : getString(R.string.boost_stopping, names.get(stopped));
        if (type == FeatureType.PHONE_BOOST) {
            rocketScanView.tvContent.setText(text);
            rocketScanView.mProgressBar.setProgress(percent);
            rocketScanView.tvPresent.setText(percent + "%");
            if (done) {
                rocketScanView.llAnimationStart.setVisibility(View.GONE);
                rocketScanView.llAnimationDone.setVisibility(View.VISIBLE);
            }
        } else if (type == FeatureType.CPU_COOLER) {
            cpuScanView.tvContent.setText(text);
            if (done) {
                cpuScanView.llAnimationScan.setVisibility(View.GONE);
                cpuScanView.llAnimationDone.setVisibility(View.VISIBLE);
            }
        } else if (done) {
            powerScanView.layoutAnimContainer.setVisibility(View.GONE);
            powerScanView.tvContent.setVisibility(View.GONE);
            powerScanView.tvContentDone.setText(text);
            powerScanView.tvContentDone.setVisibility(View.VISIBLE);
        } else {
            powerScanView.tvContent.setText(text);
            // The icon comes from the same index as the name shown just above.
            powerScanView.imIconApp.setImageDrawable(getPackageManager().getApplicationIcon(apps.get(stopped)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks ends the stopNext chain, so no more apps are stopped and no result
        // opens after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
