/*
 * Thin subclass that hands its contrast value unchanged to the GPUImage contrast filter's
 * constructor.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust;

/**
 * Contrast (GPUImage's GPUImageContrastFilter); contrast 0 to 4, 1 unchanged.
 */
public class ImageContrastFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter {

    public ImageContrastFilter(float contrast) {
        super(contrast);
    }
}
