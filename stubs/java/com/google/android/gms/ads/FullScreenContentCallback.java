// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad on screen. No ad loads here, so none of them is ever called.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
