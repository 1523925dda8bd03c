/*
 * Loads one rewarded ad into mRewardedAd and reports the outcome to the registered AdsCallback.
 * The static isLoading is true when a new request may start, is set false while a request runs,
 * and both load callbacks restore it. The constructor reads the ad unit id from remote config into
 * the static mRewardKey, which the retry and RewardFullScreenListener reuse.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardUtils {


    public static RewardUtils mRewardLoadAds;
    public RewardedAd mRewardedAd;
    public AdsCallback mAdsCallback;

    public boolean retried = false;
    public static String mRewardKey;
    public boolean reloadOnDismiss = false;
    /**
     * Static, so a request in flight from any instance blocks new requests from all of them.
     */
    public static boolean isLoading = true;

    public RewardUtils() {
        MyApplication.MyApp();
        mRewardKey = MyApplication.firebaseRemoteConfig.getString("RewardVideoAds");
    }

    public void loadAd(Context context, String str) {
        // Skipped when there is no context, an ad is already cached, or a request is running.
        if (context != null && mRewardedAd == null && isLoading) {
            isLoading = false;
            RewardedAd.load(context, str, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isLoading = true;
                    mRewardedAd = null;
                    if (RewardUtils.this.mAdsCallback != null) {
                        mAdsCallback.RewardAdsLoadFailed();
                        mAdsCallback = null;
                    }
                    // One retry per instance. Nothing in this class resets retried, so failures
                    // after that first retry are only reported.
                    if (!retried) {
                        retried = true;
                        loadAd(context, mRewardKey);
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    isLoading = true;
                    mRewardedAd = rewardedAd;
                    if (mAdsCallback != null) {
                        // The dismissal listener is attached only when a callback is waiting. An
                        // ad loaded without a callback stays cached without it.
                        rewardedAd.setFullScreenContentCallback(new RewardFullScreenListener(RewardUtils.this, context));
                        mAdsCallback.RewardAdsLoadSuccessfully(mRewardedAd);
                    }
                }
            });
        }
    }

    public interface AdsCallback {

        void RewardAdsLoadSuccessfully(RewardedAd rewardedAd);

        void RewardAdsLoadFailed();

        void EarnedReward();
    }


}
