// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads.reward;

/**
 * The reward of a watched rewarded video (older API generation). None is ever earned here.
 */
@Deprecated
public interface RewardItem {
}
