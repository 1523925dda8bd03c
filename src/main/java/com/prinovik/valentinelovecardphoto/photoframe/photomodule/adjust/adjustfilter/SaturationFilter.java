/*
 * Maps a slider value from -50 to 50 onto a GPUImage saturation factor between 0 and 2.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class SaturationFilter extends AdjustFilter {

    private float saturationMax = 2.0f;
    private float saturationMin = 0.0f;

    public SaturationFilter() {
        this.min = -50;
        this.max = 50;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        SaturationFilter filter = new SaturationFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        filter.setSaturation(saturationMin + (value + max) * (saturationMax - saturationMin) / 100f);
        return filter;
    }
}
