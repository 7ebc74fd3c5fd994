/*
 * A callback pair through which SplashAd.show() reports whether the splash ad was shown and
 * closed, or never shown.
 */
package com.jaldalix.noxcleaner.isecurity.screen.splash;

/**
 * Told how the splash interstitial ended: onAdClosed() after the ad closed, onNoAd() when there
 * was none.
 */
public interface SplashAdListener {
    void onAdClosed();

    void onNoAd();
}
