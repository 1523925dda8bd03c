/*
 * Builds a black vignette centred on the image from a 0 to 100 slider value. The vignette start
 * moves from startVignette toward endVignette as the value grows, while the end stays at 0.75.
 * copy duplicates the range and value.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class VignetteFilter extends AdjustFilter {

    private float startVignette = 0.75f;
    private float endVignette   = 0.00f;

    public VignetteFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        VignetteFilter filter = new VignetteFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        // The start of 0.3 passed here is replaced on the next line. Value 40 gives (0 - 0.75) *
        // 40 / 100 + 0.75 = 0.45, and value 100 gives 0.0.
        GPUImageFilter gpuImageFilter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
        ((GPUImageVignetteFilter) gpuImageFilter).setVignetteStart((endVignette - startVignette) * value / 100 + startVignette);
        return gpuImageFilter;
    }

}
