/*
 * Returns a new GPUImage hue filter that rotates hue by 120 degrees, one of the evenly spaced hue
 * entries.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class F04Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageHueFilter(120F);
    }
    
}
