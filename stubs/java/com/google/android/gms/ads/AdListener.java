// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

/**
 * Listener of banner, native-loader and legacy interstitial events. A failed load arrives at
 * onAdFailedToLoad(LoadAdError), which passes the code on to the older onAdFailedToLoad(int)
 * unless a subclass overrides it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    /**
     * The listener form of the older API generation.
     */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
