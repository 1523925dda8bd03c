package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass;

import android.opengl.GLES20;

/**
 * Base of every filter of the editor: a GPUImage filter with an intensity. A shader that declares
 * uniform "intensity" mixes the input colour with its own result by it (0 = input, 1 = full
 * effect); a shader without it ignores setIntensity. Built with no shaders it passes the image
 * through unchanged.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {

    public float intensity = 1.0f;
    public int intensityLocation = -1;

    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        // Before init the location is unknown; onInitialized hands the stored value on.
        if (isInitialized()) {
            setFloat(intensityLocation, intensity);
        }
    }
}
