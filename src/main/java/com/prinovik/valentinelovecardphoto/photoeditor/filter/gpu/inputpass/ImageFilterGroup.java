package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass;

import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Runs the filters of the list one after the other, in list order, each on the result of the one
 * before. Wraps GPUImage's GPUImageFilterGroup, which does the frame buffer passes.
 */
public class ImageFilterGroup extends GPUImageFilter {

    public GPUImageFilterGroup filterGroup;

    public ImageFilterGroup(List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters) {
        super();
        filterGroup = new GPUImageFilterGroup(filters);
    }

    @Override
    public void onInit() {
        super.onInit();
        filterGroup.ifNeedInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        filterGroup.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        filterGroup.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        filterGroup.destroy();
        super.onDestroy();
    }
}
