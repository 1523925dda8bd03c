package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

/**
 * Colour map: the second input is a 256x1 map, and each channel's value picks the column whose
 * same channel becomes the output (red from the map's red, and so on).
 */
public class PopArt extends ImageTwoInputFilter {

    public static final String POP_ART_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 index = textureColor.rgb * 0.99609375 + 0.001953125;\n" +
            "    lowp vec3 mapped = vec3(texture2D(inputImageTexture2, vec2(index.r, 0.5)).r,\n" +
            "                            texture2D(inputImageTexture2, vec2(index.g, 0.5)).g,\n" +
            "                            texture2D(inputImageTexture2, vec2(index.b, 0.5)).b);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, mapped, intensity), textureColor.a);\n" +
            "}";

    public PopArt() {
        super(POP_ART_FRAGMENT_SHADER);
    }
}
