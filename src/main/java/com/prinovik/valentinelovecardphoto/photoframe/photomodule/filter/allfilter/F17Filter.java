/*
 * Builds a GPUImage white balance filter with temperature 2000, well below the library's 5000
 * default, which shifts colours toward cooler tones.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class F17Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
        filter.setTemperature(2000F);
        return filter;
    }
    
}
