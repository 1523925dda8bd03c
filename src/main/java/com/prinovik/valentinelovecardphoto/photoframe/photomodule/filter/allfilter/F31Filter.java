/*
 * Builds a GPUImage RGB filter with the blue multiplier set to 0, which removes blue while red and
 * green keep their defaults.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class F31Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        filter.setBlue(0F);
        return filter;
    }
    
}
