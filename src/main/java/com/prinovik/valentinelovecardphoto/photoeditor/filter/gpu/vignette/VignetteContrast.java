/*
 * Supplies only the GLSL function; the base filter computes the amount for each pixel.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Contrast scaled by 1 + amount around mid grey.
 */
public class VignetteContrast extends ImageVignetteFilter {

    public VignetteContrast(PointF vignetteCenter, float centreAmount, float edgeAmount, float vignetteStart, float vignetteEnd) {
        // Example: amount 0.5 maps 0.8 to 0.95 and 0.2 to 0.05, while amount -1 flattens every
        // channel to 0.5.
        super("lowp vec3 vignette(lowp vec3 color, highp float amount) { return (color - 0.5) * (1.0 + amount) + 0.5; }\n",
                vignetteCenter, centreAmount, edgeAmount, vignetteStart, vignetteEnd);
    }
}
