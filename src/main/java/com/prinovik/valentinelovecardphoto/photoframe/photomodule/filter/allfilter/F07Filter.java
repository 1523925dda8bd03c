/*
 * Returns a new GPUImage hue filter that rotates hue by 300 degrees, the last of the evenly spaced
 * hue entries.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class F07Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageHueFilter(300F);
    }
    
}
