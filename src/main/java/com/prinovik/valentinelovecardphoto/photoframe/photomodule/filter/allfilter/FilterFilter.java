/*
 * Common base type, so callers can hold any filter choice and ask it for a GPUImage filter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public abstract class FilterFilter {
    // 创建g gpuimageFilter
    public abstract GPUImageFilter createFilter();

}
