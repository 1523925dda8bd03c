package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util;

/**
 * Orientation of a texture; each value stands for GPUImage's Rotation of the same name.
 */
public enum Rotation {
    NORMAL;

    public jp.co.cyberagent.android.gpuimage.util.Rotation toGPUImage() {
        return jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(name());
    }
}
