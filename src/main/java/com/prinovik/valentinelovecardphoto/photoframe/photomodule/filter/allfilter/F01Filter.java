/*
 * Returns a new GPUImage contrast filter at 2.0, twice the neutral contrast of 1.0, as one list
 * entry.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class F01Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageContrastFilter(2.0F);
    }
    
}
