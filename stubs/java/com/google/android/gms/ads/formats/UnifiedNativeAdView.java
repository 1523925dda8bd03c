// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The frame around the asset views of an older-generation native ad: the headline, body, call to
 * action and icon as in the newer NativeAdView, and the older generation's own assets. No ad fills,
 * so neither the ad nor its media view is kept.
 */
@Deprecated
public class UnifiedNativeAdView extends NativeAdView {

    private View mPriceView;
    private View mStarRatingView;
    private View mStoreView;
    private View mAdvertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
    }

    public void setPriceView(View view) {
        this.mPriceView = view;
    }

    public View getPriceView() {
        return mPriceView;
    }

    public void setStarRatingView(View view) {
        this.mStarRatingView = view;
    }

    public View getStarRatingView() {
        return mStarRatingView;
    }

    public void setStoreView(View view) {
        this.mStoreView = view;
    }

    public View getStoreView() {
        return mStoreView;
    }

    public void setAdvertiserView(View view) {
        this.mAdvertiserView = view;
    }

    public View getAdvertiserView() {
        return mAdvertiserView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
