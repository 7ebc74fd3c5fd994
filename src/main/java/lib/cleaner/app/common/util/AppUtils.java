/*
 * Static helpers with no shared state. They open a URL in another app, render an installed app's
 * icon to a bitmap, and decide from AlarmHelper's do-not-disturb settings whether a notification
 * may be posted now.
 */
package lib.cleaner.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import java.util.Calendar;

/**
 * The app's utilities: links, app icons and the do-not-disturb check.
 */
public class AppUtils {

    /** Opens the URL from a context that need not be an activity. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the context is not an activity, for example a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The app's icon as a bitmap, or null when the package is not installed. */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            // A drawable with no intrinsic size reports -1. The size is therefore raised to at
            // least 1x1 pixels, because createBitmap throws for a zero or negative size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched to fill the whole bitmap before it is drawn.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Whether the app may post a notification now: false while do-not-disturb is on and the clock
     * is inside its hours. A window whose stop is before its start runs past midnight; equal start
     * and stop make an empty window.
     */
    public static boolean canNotifyNow() {
        if (!AlarmHelper.isDndEnabled()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight, so 22:30 gives 1350. The stored start and stop values are
        // compared against this number directly.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int start = AlarmHelper.getDndStart();
        int stop = AlarmHelper.getDndStop();
        // Example in minutes: start 1320 and stop 420 wrap past midnight, so now 1350 is inside
        // and now 600 is outside. Start 600 with stop 600 matches no time at all.
        boolean inside = start <= stop ? (now >= start && now < stop) : (now >= start || now < stop);
        return !inside;
    }
}
