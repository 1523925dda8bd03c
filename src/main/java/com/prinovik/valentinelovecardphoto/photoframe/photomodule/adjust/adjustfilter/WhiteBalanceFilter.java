/*
 * Maps a signed slider value from -50 to 50 onto a GPUImage white-balance temperature between
 * startTemperature and endTemperature. The neutral value 0 lands in the middle of the range. copy
 * carries the range and value over to a new instance.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class WhiteBalanceFilter extends AdjustFilter {
    private float startTemperature = 2000.0f;
    private float endTemperature = 8000.0f;

    public WhiteBalanceFilter() {
        min = -50;
        max = 50;
        value = 0;
    }

    @Override
    public AdjustFilter copy() {
        WhiteBalanceFilter filter = new WhiteBalanceFilter();
        filter.min = min;
        filter.max = max;
        filter.value = value;
        return filter;
    }

    @Override
    public GPUImageFilter createFilter() {
        // The formula works only while min is -max and the span is 100. Value 0 gives (0 + 50) *
        // 6000 / 100 + 2000 = 5000, and value -50 gives 2000.
        GPUImageFilter gpuImageFilter = new GPUImageWhiteBalanceFilter();
        // Shift the signed progress by max so it maps onto a 0..100 range
        ((GPUImageWhiteBalanceFilter) gpuImageFilter).setTemperature((value + max) * (endTemperature - startTemperature) / 100 + startTemperature);
        return gpuImageFilter;
    }
}
