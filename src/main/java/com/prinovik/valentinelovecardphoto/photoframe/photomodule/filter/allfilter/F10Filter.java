/*
 * Returns a new GPUImage sharpen filter with sharpness 4, where 0 would leave the image unchanged.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class F10Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageSharpenFilter(4F);
    }

}
