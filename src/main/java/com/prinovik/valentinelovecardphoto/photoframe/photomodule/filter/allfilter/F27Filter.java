/*
 * Returns a GPUImage smooth toon filter with default settings, blurring the photo before the
 * cartoon outline pass.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;

public class F27Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageSmoothToonFilter();
    }

}
