/*
 * Supplies only the GLSL function; the base filter computes the amount for each pixel.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Red, green and blue multiplied by 1 + amount.
 */
public class VignetteRGB extends ImageVignetteFilter {

    public VignetteRGB(PointF vignetteCenter, float centreAmount, float edgeAmount, float vignetteStart, float vignetteEnd) {
        // Example: amount -0.25 turns 0.8 into 0.6; amount 0.5 turns it into 1.2, which the base
        // clamps to 1.
        super("lowp vec3 vignette(lowp vec3 color, highp float amount) { return color * (1.0 + amount); }\n",
                vignetteCenter, centreAmount, edgeAmount, vignetteStart, vignetteEnd);
    }
}
