/*
 * Maps a slider value from 0 to 100 onto a GPUImage sepia tone intensity between 0 and 2.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public class SepiaFilter extends AdjustFilter {

    private float intensityMax = 2f;
    private float intensityMin = 0.0f;
    public SepiaFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        SepiaFilter filter = new SepiaFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageSepiaToneFilter filter = new GPUImageSepiaToneFilter();
        filter.setIntensity(intensityMin + value * (intensityMax - intensityMin) / 100f);
        return filter;
    }
}
