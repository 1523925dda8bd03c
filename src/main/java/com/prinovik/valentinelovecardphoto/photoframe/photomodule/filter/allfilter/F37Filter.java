/*
 * Supplies a blue-leaning color filter that dims red and green to about a third.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

public class F37Filter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        // A white pixel (255, 255, 255) becomes about (89, 87, 250), since 0.35 × 255 ≈ 89 and
        // 0.98 × 255 ≈ 250.
        filter.setRed(0.35f);
        filter.setGreen(0.34f);
        filter.setBlue(0.98f);
        return filter;
    }
}
