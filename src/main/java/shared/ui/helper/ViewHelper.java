/*
 * Makes a fragment's toolbar back button act as the system back key by forwarding its clicks to
 * the activity's onBackPressed.
 */
package shared.ui.helper;

import android.app.Activity;
import android.view.View;

import com.jaldalix.noxcleaner.isecurity.R;

/**
 * Wires a fragment's own toolbar back button, as FeatureLauncherActivity.setContentView does for
 * activities.
 */
public class ViewHelper {
    public static ViewHelper instance;

    public static synchronized ViewHelper getInstance() {
        if (instance == null) {
            instance = new ViewHelper();
        }
        return instance;
    }

    public void apply(Activity activity, View view) {
        View back = view.findViewById(R.id.im_back_toolbar);
        // Layouts without the button, or a null activity, are left untouched.
        if (back != null && activity != null) {
            back.setOnClickListener(v -> activity.onBackPressed());
        }
    }
}
