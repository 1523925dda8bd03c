/*
 * Builds a GPUImage threshold edge detection filter with threshold 0.9, so fewer edges pass than
 * at a lower value, and line size 0.8.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

public class F12Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageThresholdEdgeDetectionFilter filter = new GPUImageThresholdEdgeDetectionFilter();
        filter.setThreshold(0.9F);
        filter.setLineSize(0.8F);
        return filter;
    }

}
