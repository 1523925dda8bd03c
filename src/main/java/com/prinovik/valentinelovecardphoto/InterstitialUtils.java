/*
 * Keeps one shared interstitial ad and decides, on each request, whether to show it or let the
 * caller carry on. InterstitialKey builds the single instance and reads the ad unit from remote
 * config. InterstitialAdsLoad fetches an ad into mInterstitialAd. Both Installation methods show
 * that ad only when the configured interval has passed since the last show and ads are not
 * disabled. Every path through Installation ends in the caller's onAdClosed, either at once or
 * when the ad is dismissed or fails to show, after which AdsLoadingTimer may schedule the next
 * load.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialUtils {

    /**
     * The single shared instance, created lazily by InterstitialKey.
     */
    public static InterstitialUtils mInterstitialUtils;
    public static String mInterstitialTestKey,mInterstitialKey;
    /**
     * Time in ms of the last show, shared by all callers; the interval check in both Installation
     * methods measures from it.
     */
    public static long mAdsLoadTime;
    /**
     * Set on the first load failure so the fallback reload runs only once; only the start of a
     * show resets it to false.
     */
    public boolean FailedAdsLoad = false;
    /**
     * Copied from the caller's repeatAd when a show starts; it decides whether dismissing the ad
     * schedules a new load.
     */
    public boolean RepeatAdsLoad = false;
    public AdsCallback mAdsCallback;
    public InterstitialAd mInterstitialAd;


    /**
     * Re-reads both unit ids from remote config on every call, but creates the instance and sets
     * the start time only on the first call.
     */
    public static InterstitialUtils InterstitialKey() {

        MyApplication.MyApp();
        mInterstitialKey = MyApplication.firebaseRemoteConfig.getString("InterstitialAds");
        MyApplication.MyApp();
        mInterstitialTestKey = MyApplication.firebaseRemoteConfig.getString("InterstitialAds");
        if (mInterstitialUtils == null) {
            mInterstitialUtils = new InterstitialUtils();

            MyApplication.MyApp();
            // Backdating by one interval lets the first check pass at once: with an interval of
            // 60000 and a start at 1,000,000 ms, mAdsLoadTime is 940,000, so a call at 1,000,000
            // gives a difference of 60000, which is not below the interval.
            mAdsLoadTime = System.currentTimeMillis() - 
                    MyApplication.firebaseRemoteConfig.getLong("InterstitialAds_interval");
        }
        return mInterstitialUtils;
    }

    /**
     * Starts the next load 20 seconds before the interval runs out; with an interval of 60000 the
     * load begins after 40000 ms. An interval under 20000 gives a duration of zero or less, and
     * CountDownTimer then calls onFinish at once.
     */
    public static void AdsLoadingTimer(final InterstitialUtils mInterstitialUtils,final Context context,final String adsUnitId) {
        MyApplication.MyApp();
        new CountDownTimer(MyApplication.firebaseRemoteConfig.getLong("InterstitialAds_interval")-(20000), 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                mInterstitialUtils.InterstitialAdsLoad(context,adsUnitId);
            }
        }.start();
    }

    public void InterstitialAdsLoad(final Context context,String adUnitId) {
        // The null check means a held ad is kept until it is dismissed or fails to show, which
        // clears the field.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                            // Allows one fallback try with mInterstitialTestKey, so a second
                            // failure does not start another reload.
                            if (!FailedAdsLoad){
                                FailedAdsLoad = true;
                                InterstitialAdsLoad(context,mInterstitialTestKey);
                            }
                        }
                    });
        }
    }

    /**
     * With isShow false every check is skipped and the caller continues at once.
     */
    public void Installation(final Activity activity,AdsCallback mFinishedListener,boolean isShow,boolean repeatAd) {
        if (isShow){
            final long currentTime = System.currentTimeMillis();
            MyApplication.MyApp();
            // Inside the interval since the last show, the caller continues without an ad.
            if ((currentTime - mAdsLoadTime) < MyApplication.firebaseRemoteConfig.getLong("InterstitialAds_interval")){
                mAdsCallback = mFinishedListener;
                mFinishedListener.onAdClosed();
                return;
            }
            MyApplication.MyApp();
            if (MyApplication.defaultDisabled){
                mAdsCallback = mFinishedListener;
                mFinishedListener.onAdClosed();
                return;
            }
            if (mInterstitialAd != null) {
                // Reset when a show starts, so a later load failure may again try the fallback
                // unit.
                FailedAdsLoad = false;
                RepeatAdsLoad = repeatAd;
                mAdsCallback = mFinishedListener;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the used ad lets InterstitialAdsLoad fetch a fresh one.
                        mInterstitialAd = null;
                        if (mAdsCallback != null) {
                            mAdsCallback.onAdClosed();
                        }
                        if (RepeatAdsLoad) {
                            AdsLoadingTimer(InterstitialUtils.this,activity,mInterstitialKey);
                        }
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        if (mAdsCallback != null) {
                            mAdsCallback.onAdClosed();
                        }
                        // A failed show schedules a reload whatever repeatAd was.
                        AdsLoadingTimer(InterstitialUtils.this,activity,mInterstitialKey);
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Stores the time of the Installation call, not the moment the ad
                        // appeared, as the last show time.
                        mAdsLoadTime = currentTime;
                    }
                });
                // The app-open ad state is cleared just before the interstitial takes the screen.
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                mInterstitialAd.show(activity);
            }else {
                // With no ready ad, a load starts for a later call and the caller continues now
                // instead of waiting for it.
                InterstitialAdsLoad(activity, mInterstitialKey);
                mFinishedListener.onAdClosed();
            }
        }else {
            mFinishedListener.onAdClosed();
        }
    }

    /**
     * Same steps as the four-argument form with isShow taken as true; the interval and disabled
     * cases fall through to the callback at the end.
     */
    public void Installation(final Activity activity,AdsCallback mFinishedListener,boolean repeatAd) {
        final long currentTime = System.currentTimeMillis();
        MyApplication.MyApp();
        if ((currentTime - mAdsLoadTime) >= MyApplication.firebaseRemoteConfig.getLong("InterstitialAds_interval")){
            MyApplication.MyApp();
            if (!MyApplication.defaultDisabled) {
                if (mInterstitialAd != null) {
                    FailedAdsLoad = false;
                    RepeatAdsLoad = repeatAd;
                    mAdsCallback = mFinishedListener;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            if (mAdsCallback != null) {
                                mAdsCallback.onAdClosed();
                            }
                            if (RepeatAdsLoad) {
                                AdsLoadingTimer(InterstitialUtils.this,activity,mInterstitialKey);
                            }
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            mInterstitialAd = null;
                            if (mAdsCallback != null) {
                                mAdsCallback.onAdClosed();
                            }
                            AdsLoadingTimer(InterstitialUtils.this,activity,mInterstitialKey);
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            mAdsLoadTime = currentTime;
                        }
                    });
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    mInterstitialAd.show(activity);
                    return;
                }else {
                    InterstitialAdsLoad(activity, mInterstitialKey);
                    mFinishedListener.onAdClosed();
                    return;
                }
            }
        }
        // Reached only when the interval has not passed or ads are disabled.
        mAdsCallback = mFinishedListener;
        mFinishedListener.onAdClosed();
    }

    /**
     * Continuation the caller supplies; Installation calls it on every path, whether or not an ad
     * was shown.
     */
    public interface AdsCallback {
        void onAdClosed();
    }
}
