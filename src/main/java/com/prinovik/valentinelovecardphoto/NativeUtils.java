/*
 * Keeps one shared native-ad loader that caches at most one loaded NativeAd and hands it to the
 * AdsCallback registered last. Installation either delivers the cached ad at once and starts
 * loading the next one, or sets showAdPending and starts a load; the forNativeAd handler then
 * delivers the ad when it arrives. A failed load is retried once with mNativeTestKey, guarded by
 * mAdFailedToLoad, and each Installation resets that guard. NativeKey reads both static ad unit
 * ids from remote config on every call before returning the shared instance.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeUtils {


    public static NativeUtils mNativeUtils;
    public AdLoader mAdLoader;
    public NativeAd mNativeAd;

    public AdsCallback mAdsCallback;
    public boolean mAdFailedToLoad = false;
    public boolean showAdPending = false;
    public static String mNativeKey;
    public static String mNativeTestKey;

    public static NativeUtils NativeKey() {
        MyApplication.MyApp();
        mNativeKey = MyApplication.firebaseRemoteConfig.getString("NativeAds");
        MyApplication.MyApp();
        mNativeTestKey = MyApplication.firebaseRemoteConfig.getString("NativeAds");
        if (mNativeUtils == null) {
            mNativeUtils = new NativeUtils();
        }
        return mNativeUtils;
    }

    /**
     * Each call builds a new AdLoader and replaces mAdLoader, so the fields always describe the
     * most recent request.
     */
    public void NativeAdLoad(Context context, String AdId) {

        AdLoader.Builder builder = new AdLoader.Builder(context, AdId);
        builder.forNativeAd(
                loadedAd -> {
                    // The ad is cached first. If nothing is pending, it waits there for the next
                    // Installation call.
                    mNativeAd = loadedAd;
                    if (mAdsCallback != null && showAdPending) {
                        mAdFailedToLoad = false;
                        showAdPending = false;
                        // The cache is cleared before delivery so the same ad is never handed out
                        // twice. The load that follows refills the cache for the next request.
                        mNativeAd = null;
                        mAdsCallback.onAdShow(loadedAd);
                        NativeAdLoad(context, mNativeKey);
                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {

                // Example: the first failure sets the flag and retries with mNativeTestKey. If
                // that also fails, the flag is already true, so loading stops until an
                // Installation call resets it.
                if (!mAdFailedToLoad) {
                    mAdFailedToLoad = true;
                    NativeAdLoad(context, mNativeTestKey);

                }
            }
        }).build();
        mAdLoader = adLoader;
        if (mAdLoader != null && !mAdLoader.isLoading()) {
            mAdLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    public interface AdsCallback {
        void onAdShow(NativeAd mNativeAd1);
    }

    public void Installation(Context context, AdsCallback mAdsCallback) {
        this.mAdsCallback = mAdsCallback;
        if (mNativeAd != null) {
            mAdFailedToLoad = false;
            showAdPending = false;
            NativeAd nativeAd = mNativeAd;
            mNativeAd = null;
            mAdsCallback.onAdShow(nativeAd);
            NativeAdLoad(context, mNativeKey);
        } else {
            mAdFailedToLoad = false;
            showAdPending = true;
            NativeAdLoad(context, mNativeKey);
        }
    }

    /**
     * With isFullLoaded false, nothing is delivered and no load starts, and a cached ad stays
     * cached. Without a cached ad, only showAdPending is set, so a load already in flight delivers
     * on arrival.
     */
    public void Installation(Context context, AdsCallback mAdsCallback, Boolean isFullLoaded) {
        this.mAdsCallback = mAdsCallback;
        if (mNativeAd != null) {
            mAdFailedToLoad = false;
            showAdPending = false;

            if (isFullLoaded) {
                NativeAd nativeAd = mNativeAd;
                mNativeAd = null;
                mAdsCallback.onAdShow(nativeAd);
                NativeAdLoad(context, mNativeKey);
            }
        } else {
            mAdFailedToLoad = false;
            showAdPending = true;
            if (isFullLoaded) {
                NativeAdLoad(context, mNativeKey);
            }
        }

    }
}
