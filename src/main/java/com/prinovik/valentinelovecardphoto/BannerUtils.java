package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Puts one adaptive banner into the given container. A container whose banner fails to load is
 * hidden, so the screen keeps no empty strip.
 */
public final class BannerUtils {

    public static BannerUtils mBannerUtils;

    /**
     * Returns the single shared instance, creating it on first use.
     */
    public static BannerUtils BannerKey() {
        if (mBannerUtils == null) {
            mBannerUtils = new BannerUtils();
        }
        return mBannerUtils;
    }

    /**
     * Builds a new AdView on each call and clears the container first, so the container holds at
     * most one banner. With defaultDisabled set, the container is hidden and nothing is loaded.
     */
    public void Installation(Activity activity, final LinearLayout mBannerAdView, String adUnitId) {
        MyApplication.MyApp();
        if (MyApplication.defaultDisabled) {
            mBannerAdView.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        mBannerAdView.removeAllViews();
        mBannerAdView.addView(adView);
        adView.setAdSize(createAdSize(activity, mBannerAdView));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mBannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mBannerAdView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Gives the banner width in dp. It uses the container width if laid out, else the full screen
     * width.
     */
    private AdSize createAdSize(Activity activity, LinearLayout mBannerAdView) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        float density = outMetrics.density;
        float adWidthPixels = mBannerAdView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
