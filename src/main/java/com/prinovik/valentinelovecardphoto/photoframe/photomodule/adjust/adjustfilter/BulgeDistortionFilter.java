/*
 * Maps a slider value from 0 to 100 onto both the radius and the scale of a GPUImage bulge
 * distortion, so one slider drives both parameters.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class BulgeDistortionFilter extends AdjustFilter {

    private float radiusMax = 1f;
    private float radiusMin = 0.0f;

    private float scaleMax = 1.0f;
    private float scaleMin = -1f;

    public BulgeDistortionFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        BulgeDistortionFilter filter = new BulgeDistortionFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageBulgeDistortionFilter filter = new GPUImageBulgeDistortionFilter();
        filter.setRadius(radiusMin + value * (radiusMax - radiusMin) / 100f);
        filter.setScale(scaleMin + value * (scaleMax - scaleMin) / 100f);
        return filter;
    }
}
