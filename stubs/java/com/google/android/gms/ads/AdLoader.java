// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads native ads. Each load answers no fill on the main thread through the AdListener; the
 * loaded-ad listeners are kept but never called.
 */
public class AdLoader {

    private final AdListener mAdListener;
    private boolean mLoading;

    AdLoader(AdListener adListener) {
        this.mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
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

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mUnifiedNativeAdLoadedListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.mNativeAdLoadedListener = listener;
            return this;
        }

        /**
         * The native form of the older API generation.
         */
        @Deprecated
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.mUnifiedNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
