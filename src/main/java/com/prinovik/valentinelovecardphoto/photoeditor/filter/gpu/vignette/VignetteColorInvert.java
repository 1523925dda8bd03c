/*
 * Supplies only the GLSL vignette function; the base filter turns the five constructor values into
 * the per-pixel amount.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Gamma on the inverted colour, 1 - (1 - c)^amount: below 1 darkens, above 1 lightens.
 */
public class VignetteColorInvert extends ImageVignetteFilter {

    public VignetteColorInvert(PointF vignetteCenter, float centreAmount, float edgeAmount, float vignetteStart, float vignetteEnd) {
        // Example: amount 2 turns 0.5 into 0.75, while amount 1 leaves the colour as it is.
        super("lowp vec3 vignette(lowp vec3 color, highp float amount) { return 1.0 - pow(1.0 - color, vec3(amount)); }\n",
                vignetteCenter, centreAmount, edgeAmount, vignetteStart, vignetteEnd);
    }
}
