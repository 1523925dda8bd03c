/*
 * Returns a GPUImage false colour filter with its default pair of colours, mapping each pixel's
 * brightness between them.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class F29Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageFalseColorFilter();
    }
    
}
