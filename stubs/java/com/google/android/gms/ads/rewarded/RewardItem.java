// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads.rewarded;

/**
 * The reward of a watched rewarded ad. None is ever earned here.
 */
public interface RewardItem {
}
