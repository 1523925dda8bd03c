package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust;

/**
 * Saturation (GPUImage's GPUImageSaturationFilter); saturation 0 (grey) to 2, 1 unchanged.
 */
public class ImageSaturationFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter {

    public ImageSaturationFilter(float saturation) {
        super(saturation);
    }
}
