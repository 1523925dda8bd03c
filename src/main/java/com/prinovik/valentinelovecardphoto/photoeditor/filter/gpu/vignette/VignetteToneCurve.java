/*
 * Two-input filter with its own vignette. Each channel is looked up in the same channel of the
 * 256x1 map, then mixed with the input by smoothstep(start, end, distance) times intensity.
 * Centre, start and end live in fields. onInitialized looks up their uniform locations and pushes
 * the stored values, and the setters store and push later changes.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;

/**
 * Colour map (the second input, a 256x1 map as for PopArt) applied by a vignette: not at all
 * inside vignetteStart, fully beyond vignetteEnd.
 */
public class VignetteToneCurve extends ImageTwoInputFilter {

    /**
     * The index line maps 0..1 to 0.5/256..255.5/256, the centres of the first and last map
     * texels, so 0 reads column 0 and 1 reads column 255 without blending into a neighbour.
     * Example with the defaults: at distance 0.525 from the centre the weight is 0.5 times
     * intensity.
     */
    public static final String VIGNETTE_TONE_CURVE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "uniform highp vec2 vignetteCenter;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 index = textureColor.rgb * 0.99609375 + 0.001953125;\n" +
            "    lowp vec3 mapped = vec3(texture2D(inputImageTexture2, vec2(index.r, 0.5)).r,\n" +
            "                            texture2D(inputImageTexture2, vec2(index.g, 0.5)).g,\n" +
            "                            texture2D(inputImageTexture2, vec2(index.b, 0.5)).b);\n" +
            "    highp float d = distance(textureCoordinate, vignetteCenter);\n" +
            "    highp float weight = smoothstep(vignetteStart, vignetteEnd, d) * intensity;\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, mapped, weight), textureColor.a);\n" +
            "}";

    public PointF vignetteCenter = new PointF(0.5f, 0.5f);
    public float vignetteStart = 0.3f;
    public float vignetteEnd = 0.75f;

    /**
     * These stay -1 until onInitialized. GL ignores a uniform write to location -1, so a setter
     * called earlier only stores the value, and onInitialized pushes it later.
     */
    private int vignetteCenterLocation = -1;
    private int vignetteStartLocation = -1;
    private int vignetteEndLocation = -1;

    public VignetteToneCurve() {
        super(VIGNETTE_TONE_CURVE_FRAGMENT_SHADER);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        vignetteStartLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        vignetteEndLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
        setPoint(vignetteCenterLocation, vignetteCenter);
        setFloat(vignetteStartLocation, vignetteStart);
        setFloat(vignetteEndLocation, vignetteEnd);
    }

    public void setVignetteCenter(PointF vignetteCenter) {
        // Copies the point so later changes to the caller's PointF don't alter the stored centre.
        this.vignetteCenter = new PointF(vignetteCenter.x, vignetteCenter.y);
        setPoint(vignetteCenterLocation, this.vignetteCenter);
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
        setFloat(vignetteStartLocation, this.vignetteStart);
    }

    public void setVignetteEnd(float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
        setFloat(vignetteEndLocation, this.vignetteEnd);
    }
}
