package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;

/**
 * Add blend: adds the second input to the image (GPUImage's shader).
 */
public class ImageAddBlendFilter extends ImageTwoInputFilter {

    public ImageAddBlendFilter() {
        super(GPUImageAddBlendFilter.ADD_BLEND_FRAGMENT_SHADER);
    }
}
