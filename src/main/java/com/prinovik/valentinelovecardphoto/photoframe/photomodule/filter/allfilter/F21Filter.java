/*
 * Returns a GPUImage Gaussian blur filter with blur size 1.0, which softens the photo for this
 * list entry.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class F21Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageGaussianBlurFilter(1.0F);
    }
    
}
