/*
 * Returns a GPUImage CGA colourspace filter, which limits the picture to a small fixed palette; no
 * parameters are set.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class F23Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageCGAColorspaceFilter();
    }
    
}
