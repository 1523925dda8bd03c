package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

/**
 * Luminance only (GPUImage's GPUImageGrayscaleFilter).
 */
public class GPUImageGrayscaleFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter {
}
