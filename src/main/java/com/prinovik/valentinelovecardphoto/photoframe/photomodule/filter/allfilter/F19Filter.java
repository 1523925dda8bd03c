/*
 * Returns a GPUImage luminance threshold filter at 0.3: pixels brighter than that become white and
 * the rest become black.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;

public class F19Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageLuminanceThresholdFilter(0.3F);
    }
    
}
