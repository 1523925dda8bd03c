// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The interstitial of the older API generation: one object that is loaded, then shown. Here it
 * never becomes loaded; each load answers no fill on the main thread through the AdListener.
 */
@Deprecated
public final class InterstitialAd {

    private AdListener mAdListener;
    private boolean mLoading;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad is asked of a server, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoading = false;
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Nothing is loaded, so nothing shows and no listener event follows.
     */
    public void show() {
    }
}
