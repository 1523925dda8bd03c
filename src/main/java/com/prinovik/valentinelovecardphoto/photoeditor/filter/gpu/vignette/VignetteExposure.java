package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Lomo corners: exposure unchanged in the middle, one stop down at the edges.
 */
public class VignetteExposure extends ImageVignetteFilter {

    public VignetteExposure() {
        super("lowp vec3 vignette(lowp vec3 color, highp float amount) { return color * pow(2.0, amount); }\n",
                new PointF(0.5f, 0.5f), 0.0f, -1.0f, 0.3f, 0.75f);
    }
}
