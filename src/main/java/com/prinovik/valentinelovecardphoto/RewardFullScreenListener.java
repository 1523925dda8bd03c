/*
 * Ends one rewarded-ad showing for RewardUtils. Whether the ad fails to show or is dismissed, it
 * drops the cached ad, notifies and detaches the registered callback, and may start the next load.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardFullScreenListener extends FullScreenContentCallback {

    public RewardUtils mRewardLoadAds;
    public Context mContext;

    public RewardFullScreenListener(RewardUtils mRewardLoadAds, Context mContext) {
        this.mRewardLoadAds = mRewardLoadAds;
        this.mContext = mContext;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // This must be cleared before loadAd, because loadAd does nothing while mRewardedAd is
        // non-null.
        mRewardLoadAds.mRewardedAd = null;
        if (mRewardLoadAds.mAdsCallback != null) {
            mRewardLoadAds.mAdsCallback.RewardAdsLoadFailed();
            mRewardLoadAds.mAdsCallback = null;
            // A reload happens only when a callback was registered; with no callback, nothing is
            // reloaded.
            if (mRewardLoadAds.reloadOnDismiss) {
                mRewardLoadAds.loadAd(mContext, RewardUtils.mRewardKey);
            }
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        mRewardLoadAds.mRewardedAd = null;
        if (mRewardLoadAds.mAdsCallback != null) {
            // Dismissal is reported as EarnedReward. The caller opens its screen only if its
            // reward listener recorded the reward before the ad closed.
            mRewardLoadAds.mAdsCallback.EarnedReward();
            mRewardLoadAds.mAdsCallback = null;
            if (mRewardLoadAds.reloadOnDismiss) {
                mRewardLoadAds.loadAd(mContext, RewardUtils.mRewardKey);
            }
        }
    }
}
