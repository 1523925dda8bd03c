/*
 * Supplies a color filter that tints the picture by scaling each channel by a fixed factor.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

//gpuimage  #FF9933
public class F36Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        // 255, 153, 51
        filter.setRed(1.00f);
        filter.setGreen(0.6f);
        filter.setBlue(0.2f);
        return filter;
    }
}
