/*
 * Supplies a color filter that removes green and leaves red and blue at the default factor of 1.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class F32Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        // The factor multiplies the channel, so a pixel (200, 100, 50) becomes (200, 0, 50).
        filter.setGreen(0.00f);
        return filter;
    }
}
