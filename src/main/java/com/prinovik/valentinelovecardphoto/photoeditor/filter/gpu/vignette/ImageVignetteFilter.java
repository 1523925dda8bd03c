/*
 * Builds one fragment shader from three strings: the uniform declarations, a subclass's vignette
 * function and main, in that order so the function is declared before main calls it. For each
 * pixel, main turns the distance from the centre into an amount, lets the function recolour the
 * pixel, clamps the result to 0..1 and mixes it with the input by intensity. The five shape values
 * are kept in fields and pushed to the uniforms once, in onInitialized.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;

/**
 * Base of the vignette filters: an amount that goes from centreAmount inside vignetteStart to
 * edgeAmount beyond vignetteEnd (distance from vignetteCenter in texture coordinates, smooth in
 * between), handed with the colour to the subclass's GLSL function
 * {@code lowp vec3 vignette(lowp vec3 color, highp float amount)}.
 */
public class ImageVignetteFilter extends GPUImageFilter {

    public static final String VIGNETTE_FRAGMENT_SHADER_HEAD = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "uniform highp vec2 vignetteCenter;\n" +
            "uniform highp float centreAmount;\n" +
            "uniform highp float edgeAmount;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n";

    /**
     * Example with start 0.3, end 0.75, centreAmount 0 and edgeAmount -1: at d 0.525, halfway
     * between start and end, smoothstep gives 0.5 and the amount is -0.5. The distance ignores
     * aspect ratio, so on a non-square image the ring is an ellipse.
     */
    public static final String VIGNETTE_FRAGMENT_SHADER_MAIN = "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float d = distance(textureCoordinate, vignetteCenter);\n" +
            "    highp float amount = mix(centreAmount, edgeAmount, smoothstep(vignetteStart, vignetteEnd, d));\n" +
            "    lowp vec3 color = clamp(vignette(textureColor.rgb, amount), 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, color, intensity), textureColor.a);\n" +
            "}";

    public PointF vignetteCenter;
    public float centreAmount;
    public float edgeAmount;
    public float vignetteStart;
    public float vignetteEnd;

    public ImageVignetteFilter(String vignette, PointF vignetteCenter, float centreAmount, float edgeAmount,
                               float vignetteStart, float vignetteEnd) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER_HEAD + vignette + VIGNETTE_FRAGMENT_SHADER_MAIN);
        // A copy: the presets move one PointF between filters.
        this.vignetteCenter = new PointF(vignetteCenter.x, vignetteCenter.y);
        this.centreAmount = centreAmount;
        this.edgeAmount = edgeAmount;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    @Override
    public void onInitialized() {
        // Runs after the base has set intensity. The fields are read only here, so changing them
        // after this call doesn't reach the shader.
        super.onInitialized();
        setPoint(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), vignetteCenter);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "centreAmount"), centreAmount);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "edgeAmount"), edgeAmount);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteStart"), vignetteStart);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), vignetteEnd);
    }
}
