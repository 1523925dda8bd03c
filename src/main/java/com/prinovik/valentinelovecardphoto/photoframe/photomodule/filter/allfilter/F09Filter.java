/*
 * Returns a new GPUImage sepia tone filter at intensity 1.5, above the library's default strength
 * of 1.0.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public class F09Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageSepiaToneFilter(1.5F);
    }
    
}
