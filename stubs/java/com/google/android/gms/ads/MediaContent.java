// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad server here, so no load ever fills.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/**
 * The media of a native ad. No native ad loads here, so no instance exists.
 */
public interface MediaContent {

    Drawable getMainImage();
}
