/*
 * Builds a GPUImage colour balance filter that shifts midtones by red 1.0, green 0.5 and blue
 * 0.33, leaving shadows and highlights unchanged.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class F30Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        GPUImageColorBalanceFilter filter = new GPUImageColorBalanceFilter();
        float[] midtones = new float[] {1.0F, 0.5F, 0.33F};
        filter.setMidtones(midtones);
        return filter;
    }
    
}
