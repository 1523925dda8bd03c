package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Keeps one app-open ad and shows it when the app comes back to the foreground. Screens that
 * leave for another app, a picker or an interstitial clear appOpenAd and isShowingAd first, so
 * nothing shows on their return; a fresh ad is then fetched instead.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";

    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    /**
     * Time the held ad was loaded. An ad older than four hours is no longer shown.
     */
    private static long loadTime = 0;
    /**
     * Static, because fetchAd is static and needs a context.
     */
    private static MyApplication myApplication;

    private Activity currentActivity;
    /**
     * Number of started activities. Going from 0 to 1 means the app came to the foreground.
     */
    private int mStartedActivities = 0;
    private boolean mChangingConfigurations = false;

    public AppOpenManager(MyApplication myApplication) {
        AppOpenManager.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    /**
     * Requests an app-open ad unless one is held. The unit id is the remote config key
     * "AppOpenAds".
     */
    public static void fetchAd() {
        if (isAdAvailable() || MyApplication.defaultDisabled) {
            return;
        }
        AppOpenAd.load(myApplication, MyApplication.firebaseRemoteConfig.getString("AppOpenAds"),
                new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Shows the held ad over the current activity. Without one, a new ad is fetched for the next
     * time.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable() && !MyApplication.defaultDisabled) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            });
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // A restart after a configuration change is not a return to the foreground.
        if (++mStartedActivities == 1 && !mChangingConfigurations) {
            showAdIfAvailable();
        }
        mChangingConfigurations = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mChangingConfigurations = activity.isChangingConfigurations();
        mStartedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
