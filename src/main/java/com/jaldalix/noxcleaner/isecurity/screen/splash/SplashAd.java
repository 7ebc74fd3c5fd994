/*
 * Keeps one process-wide interstitial for the splash screen. getInstance hands out the shared
 * object, and load(Activity) creates the ad and requests it. show() later either displays the ad
 * or reports through the listener field that none is ready. The caller must set listener before
 * calling show(), because show() uses it on both paths.
 */
package com.jaldalix.noxcleaner.isecurity.screen.splash;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * The splash screen's interstitial: loaded in load(Activity), shown by show() when it is ready.
 */
public class SplashAd {
    /**
     * Created lazily by getInstance and never reset, so every caller shares one ad and one
     * listener.
     */
    public static SplashAd instance;
    public InterstitialAd interstitialAd;
    public SplashAdListener listener;

    public static synchronized SplashAd getInstance() {
        if (instance == null) {
            instance = new SplashAd();
        }
        return instance;
    }

    /**
     * Each call replaces the previous InterstitialAd, so only the most recently loaded one can be
     * shown.
     */
    public void load(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.iterstitial_ad_splash_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad and calls listener.onAdClosed() once it closes; with no ad loaded it calls
     * listener.onNoAd() at once.
     */
    public void show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The listener field is read when the ad closes, not when show() runs. A listener
            // swapped in while the ad is on screen is the one called.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                }
            });
            interstitialAd.show();
        } else {
            listener.onNoAd();
        }
    }
}
