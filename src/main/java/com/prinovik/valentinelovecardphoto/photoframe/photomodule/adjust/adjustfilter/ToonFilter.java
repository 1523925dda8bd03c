/*
 * Maps a 0 to 100 slider value onto the green channel of a GPUImage RGB filter, fading green from
 * startGreen down to endGreen as the value rises. copy duplicates the range and value.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class ToonFilter extends AdjustFilter {

    private float startGreen = 1.0f;
    private float endGreen   = 0.0f;

    public ToonFilter() {
        min = 0;
        max = 100;
        value = 0;
    }

    @Override
    public AdjustFilter copy() {
        ToonFilter filter = new ToonFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        // Value 25 gives (0 - 1) * 25 / 100 + 1 = 0.75, and value 100 removes green entirely.
        GPUImageFilter gpuImageFilter = new GPUImageRGBFilter();
        ((GPUImageRGBFilter) gpuImageFilter).setGreen((endGreen - startGreen) * value / 100 + startGreen);
        return gpuImageFilter;
    }
}
