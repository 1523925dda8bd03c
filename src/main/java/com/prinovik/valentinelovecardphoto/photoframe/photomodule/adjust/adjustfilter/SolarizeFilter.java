/*
 * Maps a slider value from 0 to 100 onto a GPUImage solarize threshold between 0 and 1.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;

public class SolarizeFilter extends AdjustFilter {

    private float thresholdMax = 1f;
    private float thresholdMin = 0.0f;
    public SolarizeFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        SolarizeFilter filter = new SolarizeFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageSolarizeFilter filter = new GPUImageSolarizeFilter();
        filter.setThreshold(thresholdMin + (value) * (thresholdMax - thresholdMin) / 100f);
        return filter;
    }
}
