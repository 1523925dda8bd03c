package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

import android.opengl.GLES20;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Tone curve: maps each channel through a 256-entry table, uploaded as a 256x1 texture. The table
 * comes from a Photoshop curve file (.acv: composite, red, green, blue curve, each a list of
 * control points joined by a natural cubic spline) or from a curve data file (.dat: 256 red, 256
 * green and 256 blue output bytes). A subclass passes a GLSL function
 * {@code lowp vec3 tone(lowp vec3 color)} that works on the curved colour.
 */
public class ImageToneCurveFilter extends GPUImageFilter {

    public static final String NO_TONE = "lowp vec3 tone(lowp vec3 color) { return color; }\n";

    public static final String TONE_CURVE_FRAGMENT_SHADER_HEAD = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D toneCurveTexture;\n" +
            "uniform lowp float intensity;\n";

    public static final String TONE_CURVE_FRAGMENT_SHADER_MAIN = "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            // Texel centres: entry i sits at (i + 0.5) / 256.
            "    lowp vec3 index = textureColor.rgb * 0.99609375 + 0.001953125;\n" +
            "    lowp vec3 curved = vec3(texture2D(toneCurveTexture, vec2(index.r, 0.5)).r,\n" +
            "                            texture2D(toneCurveTexture, vec2(index.g, 0.5)).g,\n" +
            "                            texture2D(toneCurveTexture, vec2(index.b, 0.5)).b);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, clamp(tone(curved), 0.0, 1.0), intensity), textureColor.a);\n" +
            "}";

    /**
     * RGBA bytes of the 256x1 curve texture; entry i holds the outputs for input i.
     */
    public byte[] toneCurve = new byte[256 * 4];
    public int[] toneCurveTexture = new int[]{OpenGlUtils.NO_TEXTURE};
    public int toneCurveTextureUniformLocation;

    public ImageToneCurveFilter() {
        this(NO_TONE);
    }

    public ImageToneCurveFilter(String tone) {
        super(NO_FILTER_VERTEX_SHADER, TONE_CURVE_FRAGMENT_SHADER_HEAD + tone + TONE_CURVE_FRAGMENT_SHADER_MAIN);
        int[] identity = new int[256];
        for (int i = 0; i < 256; i++) {
            identity[i] = i;
        }
        setCurves(identity, identity, identity);
    }

    @Override
    public void onInit() {
        super.onInit();
        toneCurveTextureUniformLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glGenTextures(1, toneCurveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        ByteBuffer pixels = ByteBuffer.allocateDirect(toneCurve.length);
        pixels.put(toneCurve).position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glUniform1i(toneCurveTextureUniformLocation, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, toneCurveTexture, 0);
        toneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
    }

    public void setCurves(int[] red, int[] green, int[] blue) {
        for (int i = 0; i < 256; i++) {
            toneCurve[i * 4] = (byte) red[i];
            toneCurve[i * 4 + 1] = (byte) green[i];
            toneCurve[i * 4 + 2] = (byte) blue[i];
            toneCurve[i * 4 + 3] = (byte) 255;
        }
    }

    /**
     * Reads an .acv file: version and curve count (shorts), then per curve a point count and that
     * many (output, input) pairs, 0 to 255, all big-endian shorts. A missing curve is the identity.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort();
        int count = in.readShort();
        int[][] curves = new int[4][];
        for (int c = 0; c < count; c++) {
            int points = in.readShort();
            int[] x = new int[points];
            int[] y = new int[points];
            for (int p = 0; p < points; p++) {
                y[p] = in.readShort();
                x[p] = in.readShort();
            }
            if (c < 4) {
                curves[c] = createSplineCurve(x, y);
            }
        }
        int[] red = new int[256];
        int[] green = new int[256];
        int[] blue = new int[256];
        for (int i = 0; i < 256; i++) {
            int composite = curves[0] == null ? i : curves[0][i];
            red[i] = curves[1] == null ? composite : curves[1][composite];
            green[i] = curves[2] == null ? composite : curves[2][composite];
            blue[i] = curves[3] == null ? composite : curves[3][composite];
        }
        setCurves(red, green, blue);
    }

    /**
     * Reads a .dat file: 256 red, then 256 green, then 256 blue output bytes.
     */
    public void setFromDataInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        int[][] curves = new int[3][256];
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < 256; i++) {
                curves[c][i] = in.readUnsignedByte();
            }
        }
        setCurves(curves[0], curves[1], curves[2]);
    }

    /**
     * Natural cubic spline through the points (x ascending), read at 0..255 and clamped to 0..255;
     * flat beyond the first and the last point.
     */
    public static int[] createSplineCurve(int[] x, int[] y) {
        int n = x.length;
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (double) (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * second[i - 1] + 2.0;
            second[i] = (sig - 1.0) / p;
            u[i] = (double) (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (double) (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        for (int k = n - 2; k >= 0; k--) {
            second[k] = second[k] * second[k + 1] + u[k];
        }
        int[] curve = new int[256];
        int segment = 0;
        for (int i = 0; i < 256; i++) {
            double value;
            if (i <= x[0]) {
                value = y[0];
            } else if (i >= x[n - 1]) {
                value = y[n - 1];
            } else {
                while (i > x[segment + 1]) {
                    segment++;
                }
                double h = x[segment + 1] - x[segment];
                double a = (x[segment + 1] - i) / h;
                double b = (i - x[segment]) / h;
                value = a * y[segment] + b * y[segment + 1]
                        + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6.0;
            }
            curve[i] = (int) Math.max(0, Math.min(255, Math.round(value)));
        }
        return curve;
    }
}
