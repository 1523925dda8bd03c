/*
 * Returns a new GPUImage emboss filter at its default intensity, giving one list entry a raised
 * relief look.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class F13Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        return new GPUImageEmbossFilter();
    }

}
