/*
 * Maps a slider value from 0 to 100 onto a GPUImage sharpness between 0 and 4.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class SharpenFilter extends AdjustFilter {

    private float sharpnessMax = 4f;
    private float sharpnessMin = 0f;

    public SharpenFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        SharpenFilter filter = new SharpenFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
        filter.setSharpness(sharpnessMin + (value) * (sharpnessMax - sharpnessMin) / 100f);
        return filter;
    }
}
