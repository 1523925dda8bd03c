/*
 * One-pass film grade run with GPUImage's pass-through vertex shader. The base filter's intensity
 * uniform mixes the input colour with the clamped graded colour, and alpha is kept from the input.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.film;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;

/**
 * Film look: colours muted to 80 %, blacks lifted and whites rolled off, cool shadows and warm
 * highlights.
 */
public class FilmPremium31 extends GPUImageFilter {

    /**
     * Example at intensity 1 on mid grey 0.5, whose luminance is 0.5 because the weights sum to 1:
     * muting and then 0.5*0.88+0.06 both keep 0.5, and the tint adds (0.01, 0.01, 0.005), giving
     * (0.51, 0.51, 0.505).
     */
    public static final String FILM_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "    mediump vec3 color = mix(vec3(luminance), textureColor.rgb, 0.8);\n" +
            "    color = color * 0.88 + 0.06;\n" +
            "    color += mix(vec3(-0.02, 0.01, 0.04), vec3(0.04, 0.01, -0.03), luminance);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, clamp(color, 0.0, 1.0), intensity), textureColor.a);\n" +
            "}";

    public FilmPremium31() {
        super(NO_FILTER_VERTEX_SHADER, FILM_FRAGMENT_SHADER);
    }
}
