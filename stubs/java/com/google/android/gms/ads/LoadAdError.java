// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

/**
 * The error a failed load hands to its callback. Here every load fails with
 * AdRequest.ERROR_CODE_NO_FILL, see noFill().
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * The answer of an ad network with nothing to serve.
     */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill");
    }
}
