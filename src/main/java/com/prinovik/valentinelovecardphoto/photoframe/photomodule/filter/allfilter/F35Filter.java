/*
 * Supplies a color filter that keeps only the green channel and multiplies red and blue by zero.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class F35Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        // 0, 255, 0
        filter.setRed(0.00f);
        filter.setGreen(1f);
        filter.setBlue(0.00f);
        return filter;
    }
}
