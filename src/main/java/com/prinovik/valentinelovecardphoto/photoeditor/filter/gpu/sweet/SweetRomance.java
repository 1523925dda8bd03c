package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.sweet;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;

/**
 * Tone curve, then a soft pink veil (12 % towards rose).
 */
public class SweetRomance extends ImageToneCurveFilter {

    public SweetRomance() {
        super("lowp vec3 tone(lowp vec3 color) { return mix(color, vec3(1.0, 0.75, 0.8), 0.12); }\n");
    }
}
