/*
 * Maps a slider value from -50 to 50 onto a GPUImage exposure between -1.3 and 1.3.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ExposureFilter extends AdjustFilter {

    private float exposureMax = 1.3f;
    private float exposureMin = -1.3f;

    public ExposureFilter() {
        this.min = -50;
        this.max = 50;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        ExposureFilter filter = new ExposureFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageExposureFilter filter = new GPUImageExposureFilter();
        filter.setExposure(exposureMin + (value + max) * (exposureMax - exposureMin) / 100f);
        return filter;
    }
}
