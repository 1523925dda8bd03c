/*
 * Asks the User Messaging Platform for fresh consent information, shows a consent form when one is
 * required, and starts the Mobile Ads SDK once ads may be requested. setGdrp starts the
 * asynchronous consent update and also checks at once whether consent kept from an earlier session
 * already allows ads. The form callback checks again after the form closes. Both paths call
 * initializeMobileAdsSdk, whose shared atomic flag lets the SDK start at most once per instance.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class Gdrp {

    String TAG = "GDRP_DEBUG_CHECK";
    Activity mActivity;
    /**
     * Becomes true on the first initialization call, so a second call from the other path returns
     * early.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public Gdrp( Activity activity)
    {
        this.mActivity = activity;

    }

    public void setGdrp()
    {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        consentInformation.requestConsentInfoUpdate(
                mActivity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        mActivity,
                        loadAndShowError -> {
                            // Consent gathering failed.
                            if (loadAndShowError != null) {
                                Log.w(TAG, String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }

                            // Consent has been gathered.
                            if (consentInformation.canRequestAds()) {
                                // This runs even after a form error, as long as the stored consent
                                // still allows ads.
                                initializeMobileAdsSdk();
                            }

                        }),
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }
    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value and sets true in one step, so only the first caller sees
        // false and goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity);

    }

}
