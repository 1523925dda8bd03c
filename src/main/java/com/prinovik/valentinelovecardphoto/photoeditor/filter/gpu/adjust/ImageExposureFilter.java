package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust;

/**
 * Exposure (GPUImage's GPUImageExposureFilter); exposure -10 to 10 stops, 0 unchanged.
 */
public class ImageExposureFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter {

    public ImageExposureFilter(float exposure) {
        super(exposure);
    }
}
