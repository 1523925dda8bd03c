package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;

/**
 * Tone curve, then a bright winter coolness: blue up, red down, a little lift.
 */
public class WinterSnappyBaby extends ImageToneCurveFilter {

    public WinterSnappyBaby() {
        super("lowp vec3 tone(lowp vec3 color) { return color * vec3(0.94, 1.0, 1.08) + 0.03; }\n");
    }
}
