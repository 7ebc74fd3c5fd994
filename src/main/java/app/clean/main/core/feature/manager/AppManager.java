/*
 * Keeps one shared instance that lists the installed user apps and reads their labels through the
 * PackageManager. init must run once before getUserApps or getAppName, because both read the
 * stored context, which is null until then.
 */
package app.clean.main.core.feature.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the installed apps through the application context that init hands it.
 */
public class AppManager {
    public static AppManager instance;
    public Context context;

    /**
     * Created on first call; synchronized so two threads calling at once still get the same
     * instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so holding this singleton never keeps an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /** Installed apps that are not system apps, this app left out. */
    public List<ApplicationInfo> getUserApps() {
        List<ApplicationInfo> apps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // FLAG_SYSTEM is one bit of flags, so the AND is zero exactly when the bit is clear;
            // the second test drops this app's own package.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        return apps;
    }

    public String getAppName(ApplicationInfo info) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
