/*
 * Turns a 0 to 100 slider value into a GPUImage swirl filter whose angle is interpolated linearly
 * between minAngle and maxAngle. The constructor fixes the slider range, and copy carries the
 * setting to a new instance.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

public class SwirlFilter extends AdjustFilter {
    private float minAngle = 0.0f;
    private float maxAngle = 2.0f;

    public SwirlFilter() {
        min = 0;
        max = 100;
        value = 0;
    }

    @Override
    public AdjustFilter copy() {
        SwirlFilter filter = new SwirlFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        // Each call builds a new filter. For example, value 50 gives (2 - 0) * 50 / 100 + 0 = 1.0,
        // and value 100 gives the full 2.0.
        GPUImageFilter gpuImageFilter = new GPUImageSwirlFilter();
        ((GPUImageSwirlFilter) gpuImageFilter).setAngle((maxAngle - minAngle) * value / 100 + minAngle);
        return gpuImageFilter;
    }
}
