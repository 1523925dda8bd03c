package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix;

/**
 * Tints the image towards a sepia brown by the given intensity, 0 to 1 (GPUImage's
 * GPUImageMonochromeFilter, with its default colour).
 */
public class Monochrome extends jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter {

    public Monochrome(float intensity) {
        super(intensity, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
    }
}
