/*
 * Returns a GPUImage posterize filter with 1 colour level, cutting each channel to the fewest
 * possible steps.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

public class F14Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        return new GPUImagePosterizeFilter(1);
    }

}
