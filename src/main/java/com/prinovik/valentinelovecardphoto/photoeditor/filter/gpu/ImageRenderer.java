package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util.Rotation;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

/**
 * Draws a bitmap through one filter (GPUImage's renderer); a PixelBuffer drives it off screen.
 */
public class ImageRenderer extends GPUImageRenderer {

    public ImageRenderer(GPUImageFilter filter) {
        super(filter);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        super.setRotation(rotation.toGPUImage(), flipHorizontal, flipVertical);
    }
}
