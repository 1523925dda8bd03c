/*
 * Two-input GPUImage pass: besides the image drawn through it, the shader samples a bitmap that
 * setBitmap queues for upload on the GL thread into texture unit 3. The constructor builds the
 * second coordinate buffer. onInit looks up the extra attribute and sampler once the program
 * exists, and onDrawArraysPre binds the texture and its coordinates just before each draw.
 * onDestroy frees the texture and resets the handle, so a later init uploads the bitmap it still
 * holds.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter with a second input: the bitmap given to setBitmap, read in the fragment shader as
 * inputImageTexture2 at textureCoordinate2 (GPUImage's two-input naming, so GPUImage's blend
 * shaders run on it).
 */
public class ImageTwoInputFilter extends GPUImageFilter {

    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    public int filterSecondTextureCoordinateAttribute;
    public int filterInputTextureUniform2;
    /**
     * NO_TEXTURE means nothing is uploaded yet, which is the only state in which the task queued
     * by setBitmap uploads.
     */
    public int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    public FloatBuffer texture2CoordinatesBuffer;
    public Bitmap bitmap;

    public ImageTwoInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public ImageTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Builds texture2CoordinatesBuffer now, since onDrawArraysPre rewinds and reads it on
        // every draw.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);

        // Re-queues the upload after a re-init, when onDestroy has reset the texture handle but
        // the bitmap is still held.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs at the start of the next draw on the GL thread; once a texture exists, a
                // newer bitmap is stored but not uploaded.
                if (filterSourceTexture2 == OpenGlUtils.NO_TEXTURE
                        && ImageTwoInputFilter.this.bitmap != null && !ImageTwoInputFilter.this.bitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    // Passing false asks GPUImage not to recycle the bitmap after the upload, so
                    // it stays usable for a later re-upload.
                    filterSourceTexture2 = OpenGlUtils.loadTexture(ImageTwoInputFilter.this.bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
        filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        // Points the inputImageTexture2 sampler at unit 3, the same unit the texture was uploaded
        // on and is bound to here.
        GLES20.glUniform1i(filterInputTextureUniform2, 3);

        // glVertexAttribPointer reads from the buffer's current position, so the buffer is rewound
        // to the first of its two-floats-per-vertex coordinates.
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }

    /**
     * Orientation of the second texture, as GPUImageRenderer.setRotation for the first.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coordinates = TextureRotationUtil.getRotation(rotation.toGPUImage(), flipHorizontal, flipVertical);
        // GL needs a direct buffer in native byte order, at 4 bytes per float; flip then sets
        // position 0 and the limit to the count written.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coordinates.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coordinates);
        buffer.flip();
        texture2CoordinatesBuffer = buffer;
    }
}
