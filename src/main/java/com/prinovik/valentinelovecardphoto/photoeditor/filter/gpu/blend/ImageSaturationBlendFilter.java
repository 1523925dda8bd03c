package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;

/**
 * Saturation blend: gives the image the saturation of the second input, by its alpha (GPUImage's shader).
 */
public class ImageSaturationBlendFilter extends ImageTwoInputFilter {

    public ImageSaturationBlendFilter() {
        super(GPUImageSaturationBlendFilter.SATURATION_BLEND_FRAGMENT_SHADER);
    }
}
