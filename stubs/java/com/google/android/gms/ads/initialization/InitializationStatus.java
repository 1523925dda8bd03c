// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads.initialization;

/**
 * The state of a finished start. There are no mediation adapters here to report on.
 */
public class InitializationStatus {

    public InitializationStatus() {
    }
}
