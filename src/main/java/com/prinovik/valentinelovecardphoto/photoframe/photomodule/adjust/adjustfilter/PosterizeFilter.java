/*
 * Maps a slider value from 0 to 100 inversely onto GPUImage posterize colour levels, from 50 down
 * to 1.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

public class PosterizeFilter extends AdjustFilter {

    private float levelsMax = 50f;
    private float levelsMin = 1.0f;

    public PosterizeFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        PosterizeFilter filter = new PosterizeFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImagePosterizeFilter filter = new GPUImagePosterizeFilter();
        filter.setColorLevels((int) (levelsMax + (value) * (levelsMin - levelsMax) / 100f));
        return filter;
    }
}
