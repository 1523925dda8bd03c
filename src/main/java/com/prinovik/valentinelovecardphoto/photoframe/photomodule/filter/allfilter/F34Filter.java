/*
 * Supplies a vibrance filter that is set to a fixed strength each time a new instance is built.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

public class F34Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageVibranceFilter filter = new GPUImageVibranceFilter();
        // 1.2 is above the library default of 0, so muted colors get more saturation.
        filter.setVibrance(1.2f);
        return filter;
    }
}
