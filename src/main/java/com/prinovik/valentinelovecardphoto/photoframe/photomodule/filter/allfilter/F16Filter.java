/*
 * Builds a GPUImage RGB filter with the red multiplier set to 0, which removes red while green and
 * blue keep their defaults.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class F16Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        filter.setRed(0F);
        return filter;
    }
    
}
