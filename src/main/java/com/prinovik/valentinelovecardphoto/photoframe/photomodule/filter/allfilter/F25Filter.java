/*
 * Returns a GPUImage Kuwahara filter at its default radius, which flattens fine detail into
 * painted-looking patches.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

public class F25Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageKuwaharaFilter();
    }
    
}
