package d.a.a;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * The splash screen's interstitial: loaded in a(Activity), shown by a() when it is ready.
 */
public class a_2 {
    public static a_2 instance;
    public InterstitialAd interstitialAd;
    public f_2 b;

    public static synchronized a_2 b() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.iterstitial_ad_splash_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the ad and calls b.a() once it closes; with no ad loaded it calls b.b() at once. */
    public void a() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    b.a();
                }
            });
            interstitialAd.show();
        } else {
            b.b();
        }
    }
}
