package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;

/**
 * Multiply blend: multiplies the image by the second input (GPUImage's shader).
 */
public class ImageMultiplyBlendFilter extends ImageTwoInputFilter {

    public ImageMultiplyBlendFilter() {
        super(GPUImageMultiplyBlendFilter.MULTIPLY_BLEND_FRAGMENT_SHADER);
    }
}
