package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Blends towards white by a positive amount and towards black by a negative one.
 */
public class VignetteBlend extends ImageVignetteFilter {

    public VignetteBlend(PointF vignetteCenter, float centreAmount, float edgeAmount, float vignetteStart, float vignetteEnd) {
        super("lowp vec3 vignette(lowp vec3 color, highp float amount) { return amount >= 0.0 ? mix(color, vec3(1.0), amount) : mix(color, vec3(0.0), -amount); }\n",
                vignetteCenter, centreAmount, edgeAmount, vignetteStart, vignetteEnd);
    }
}
