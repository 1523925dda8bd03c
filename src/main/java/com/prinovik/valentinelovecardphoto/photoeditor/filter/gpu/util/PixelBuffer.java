package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util;

/**
 * Off-screen EGL surface of the given size: setRenderer draws into it and getBitmap reads it back
 * (GPUImage's PixelBuffer). Every call must come from the thread that built it.
 */
public class PixelBuffer extends jp.co.cyberagent.android.gpuimage.PixelBuffer {

    public PixelBuffer(int width, int height) {
        super(width, height);
    }
}
