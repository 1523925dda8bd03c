/*
 * Thin subclass that hands its brightness value unchanged to the GPUImage brightness filter's
 * constructor.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust;

/**
 * Brightness (GPUImage's GPUImageBrightnessFilter); brightness -1 to 1, 0 unchanged.
 */
public class ImageBrightnessFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter {

    public ImageBrightnessFilter(float brightness) {
        super(brightness);
    }
}
