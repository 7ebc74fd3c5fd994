/*
 * Builds one switch per user app from AppManager and sets each switch from the saved protected
 * list. Every change rewrites the whole list from the switches. The host must be a
 * FeatureLauncherActivity, whose overlay check gates turning a switch on.
 */
package com.jaldalix.noxcleaner.isecurity.lock;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app lock's second step: a switch for each user app. The apps switched on are saved as the
 * protected apps; switching one on needs the overlay permission first.
 */
public class AppListFragment extends Fragment {
    public LinearLayout layoutApps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock, container, false);
        layoutApps = view.findViewById(R.id.layout_apps);
        // Read once, so the switches show the saved state as it was when the view was built.
        List<String> protectedApps = AlarmHelper.getProtectedApps();
        AppManager manager = AppManager.getInstance();
        for (ApplicationInfo info : manager.getUserApps()) {
            // The parent is passed for layout params only (attach false); addView below attaches
            // the switch.
            CompoundButton item = (CompoundButton) inflater.inflate(R.layout.item_app_lock, layoutApps, false);
            item.setText(manager.getAppName(info));
            // The tag carries the package name that save reads back from each switch.
            item.setTag(info.packageName);
            item.setChecked(protectedApps.contains(info.packageName));
            item.setOnClickListener(v -> onItemClicked(item));
            layoutApps.addView(item);
        }
        return view;
    }

    /** The click has already flipped the switch; turning on waits for the overlay permission. */
    public void onItemClicked(CompoundButton item) {
        if (!item.isChecked()) {
            save();
            return;
        }
        // Reverted at once, so the switch stays off until the permission callback turns it back
        // on; if that callback never runs, nothing is saved.
        item.setChecked(false);
        try {
            ((FeatureLauncherActivity) requireActivity()).ensureOverlayPermission(() -> {
                item.setChecked(true);
                save();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list from every switch in view order and overwrites the stored list. For example,
     * A on, B off and C on stores [A, C]. A package saved earlier that is no longer shown as a
     * switch is dropped.
     */
    public void save() {
        List<String> apps = new ArrayList<>();
        for (int i = 0; i < layoutApps.getChildCount(); i++) {
            CompoundButton item = (CompoundButton) layoutApps.getChildAt(i);
            if (item.isChecked()) {
                apps.add((String) item.getTag());
            }
        }
        AlarmHelper.setProtectedApps(apps);
    }
}
