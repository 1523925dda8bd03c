/*
 * Maps a slider value from -50 to 50 onto a GPUImage brightness level between -0.3 and 0.3.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class BrightnessFilter extends AdjustFilter {

    private float brightnessMax = 0.3f;
    private float brightnessMin = -0.3f;

    public BrightnessFilter() {
        this.min = -50;
        this.max = 50;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        BrightnessFilter filter = new BrightnessFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
        filter.setBrightness(brightnessMin + (value + max) * (brightnessMax - brightnessMin) / 100f);
        return filter;
    }
}
