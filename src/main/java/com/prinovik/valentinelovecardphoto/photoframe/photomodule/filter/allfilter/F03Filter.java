/*
 * Returns a new GPUImage hue filter that rotates hue by 60 degrees; sibling classes use other
 * angles.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class F03Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageHueFilter(60F);
    }
    
}
