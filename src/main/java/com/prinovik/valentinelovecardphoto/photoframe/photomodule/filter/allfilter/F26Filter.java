/*
 * Returns a GPUImage sketch filter with defaults, turning the photo into dark edge lines on a
 * light ground.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class F26Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageSketchFilter();
    }
    
}
