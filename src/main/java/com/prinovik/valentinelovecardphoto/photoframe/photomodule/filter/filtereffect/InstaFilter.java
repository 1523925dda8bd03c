package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Base of the IF shader filters: the input picture comes in as inputImageTexture, and each bitmap
 * of the subclass as one lookup texture, bitmaps[0] as inputImageTexture2, bitmaps[1] as
 * inputImageTexture3 and so on. Each instance serves one render, since GPUImage destroys the
 * filter once the picture is drawn.
 */
public class InstaFilter extends GPUImageFilter {
    /**
     * Filled by the subclass constructor; uploaded to the GPU when the filter is initialised.
     */
    protected Bitmap[] bitmaps;
    private int[] textureIds;
    private int[] textureUniforms;

    public InstaFilter(String fragmentShader, int textureCount) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.bitmaps = new Bitmap[textureCount];
        this.textureIds = new int[textureCount];
        Arrays.fill(this.textureIds, OpenGlUtils.NO_TEXTURE);
        this.textureUniforms = new int[textureCount];
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < textureUniforms.length; i++) {
            textureUniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                textureIds[i] = OpenGlUtils.loadTexture(bitmaps[i], OpenGlUtils.NO_TEXTURE, false);
            }
        }
    }

    /**
     * Unit 0 carries the input picture; the lookup textures take units 3, 4, 5...
     */
    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != OpenGlUtils.NO_TEXTURE) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                GLES20.glUniform1i(textureUniforms[i], 3 + i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, OpenGlUtils.NO_TEXTURE);
    }
}
