// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

/**
 * Callback of the static load(...) methods of the full-screen formats.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
