package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;

/**
 * Normal blend: lays the second input over the image by its alpha (GPUImage's shader).
 */
public class ImageNormalBlendFilter extends ImageTwoInputFilter {

    public ImageNormalBlendFilter() {
        super(GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER);
    }
}
