/*
 * Maps a slider value from 0 to 100 onto the midtone shift of a GPUImage colour balance, weighting
 * red most and blue least.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ColorBalanceFilter extends AdjustFilter {

    private float redMax = 1.0f;
    private float redMin = 0.0f;

    private float greenMax = 1.0f;
    private float greenMin = 0.0f;

    private float blueMax = 1.0f;
    private float blueMin = 0.0f;

    public ColorBalanceFilter() {
        this.min = 0;
        this.max = 100;
        this.value = 0;
    }

    @Override
    public AdjustFilter copy() {
        ColorBalanceFilter filter = new ColorBalanceFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        GPUImageColorBalanceFilter filter = new GPUImageColorBalanceFilter();
        filter.setMidtones(new float[]{redMin + value * (redMax - redMin) / 100f,
                greenMin + (value / 2) * (greenMax - greenMin) / 100f,
                blueMin + (value / 3) * (blueMax - blueMin) / 100f});
        return filter;
    }
}
