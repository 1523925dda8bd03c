package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;

/**
 * Tone curve, then a golden late-summer warmth: red up, blue down.
 */
public class SummerIndian extends ImageToneCurveFilter {

    public SummerIndian() {
        super("lowp vec3 tone(lowp vec3 color) { return color * vec3(1.08, 1.02, 0.88); }\n");
    }
}
