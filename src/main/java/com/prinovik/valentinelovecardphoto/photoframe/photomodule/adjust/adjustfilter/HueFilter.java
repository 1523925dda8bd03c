/*
 * Maps a slider value from 0 to 100 linearly onto a GPUImage hue rotation between 0 and 300.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class HueFilter extends AdjustFilter {

    private float hueMax = 300f;
    private float hueMin = 0f;
    public HueFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        HueFilter filter = new HueFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageHueFilter filter = new GPUImageHueFilter();
        filter.setHue(hueMin + (value) * (hueMax - hueMin) / 100f);
        return filter;
    }
}
