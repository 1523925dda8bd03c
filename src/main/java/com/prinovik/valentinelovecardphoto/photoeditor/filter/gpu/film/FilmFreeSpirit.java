package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.film;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;

/**
 * Tone curve, then a faded film finish: colours muted to 75 %, blacks lifted.
 */
public class FilmFreeSpirit extends ImageToneCurveFilter {

    public FilmFreeSpirit() {
        super("lowp vec3 tone(lowp vec3 color) {\n" +
                "    lowp float luminance = dot(color, vec3(0.2125, 0.7154, 0.0721));\n" +
                "    return mix(vec3(luminance), color, 0.75) * 0.9 + 0.07;\n" +
                "}\n");
    }
}
