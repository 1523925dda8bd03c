package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

/**
 * Vibrance (GPUImage's GPUImageVibranceFilter): raises (above 0) or lowers (below 0) the
 * saturation of the less saturated colours most.
 */
public class GPUImageNewVibranceFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter {

    public GPUImageNewVibranceFilter(float vibrance) {
        super(vibrance);
    }
}
