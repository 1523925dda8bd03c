/*
 * Maps a slider value from 0 to 100 onto a GPUImage pixel size between 1 and 100.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class PixelationFilter extends AdjustFilter {

    private float pixelMax = 100f;
    private float pixelMin = 1.0f;
    public PixelationFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        PixelationFilter filter = new PixelationFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        filter.setPixel(pixelMin + (value) * (pixelMax - pixelMin) / 100f);
        return filter;
    }
}
