/*
 * Shows the closing screen of a finished feature. onCreate reads the feature id from the intent
 * and finds that feature's title through titleOf. It then fills the toolbar and the result line
 * with that title. When the activity is destroyed, it posts a HomeReadyEvent to every EventBus
 * listener.
 */
package com.jaldalix.noxcleaner.isecurity.screen.result;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldalix.noxcleaner.isecurity.R;

import java.util.Arrays;
import java.util.List;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.message.HomeReadyEvent;
import lib.cleaner.app.common.util.FeatureItem;

/**
 * Shows that a feature finished; Home refreshes its figures once this closes.
 */
public class ResultAcitvity extends FeatureLauncherActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra defaults to 0, which fromId turns into null; so does any id that no
        // FeatureType carries.
        FeatureItem.FeatureType type = FeatureItem.fromId(getIntent().getIntExtra("data open result screen", 0));
        TextView tvToolbar = findViewById(R.id.tv_toolbar);
        TextView tvResult = findViewById(R.id.tv_result);
        // With no known feature, both texts use fixed strings instead of a feature title.
        if (type == null) {
            tvToolbar.setText(R.string.app_name);
            tvResult.setText(R.string.result_done);
        } else {
            String title = getString(titleOf(type));
            tvToolbar.setText(title);
            tvResult.setText(getString(R.string.result_feature_done, title));
        }
    }

    /**
     * Walks the two Home lists, then the two Tool lists, and returns the title resource of the
     * first item whose type matches. A type that is in no list, or null, falls through to the app
     * name. The same title is returned whichever list the type turns up in first.
     */
    public static int titleOf(FeatureItem.FeatureType type) {
        for (List<FeatureItem> items : Arrays.asList(FeatureItem.HOME_HORIZONTAL_ITEMS, FeatureItem.HOME_VERTICAL_ITEMS,
                FeatureItem.CLEAN_BOOST_ITEMS, FeatureItem.SECURITY_ITEMS)) {
            for (FeatureItem item : items) {
                if (item.type == type) {
                    return item.title;
                }
            }
        }
        return R.string.app_name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy() has run, so listeners hear of it only once the screen is
        // already being torn down.
        EventBus.getInstance().post(new HomeReadyEvent());
    }
}
