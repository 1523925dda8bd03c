/*
 * Maps a slider value from -50 to 50 onto a GPUImage contrast factor between 0.3 and 1.7.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ContrastFilter extends AdjustFilter {

    private float contrastMax = 1.7f;
    private float contrastMin = 0.3f;

    public ContrastFilter() {
        this.min = -50;
        this.max = 50;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        ContrastFilter filter = new ContrastFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageContrastFilter filter = new GPUImageContrastFilter();
        filter.setContrast(contrastMin + (value + max) * (contrastMax - contrastMin) / 100f);
        return filter;
    }
}
