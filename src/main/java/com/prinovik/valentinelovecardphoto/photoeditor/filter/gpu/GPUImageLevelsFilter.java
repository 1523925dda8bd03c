package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

/**
 * Levels (GPUImage's GPUImageLevelsFilter): input black point, gamma and white point, optionally an
 * output range, for all channels or for one. Values are 0 to 1; the gamma 1 is neutral.
 */
public class GPUImageLevelsFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter {

    public void setLevels(float min, float mid, float max) {
        setMin(min, mid, max);
    }

    public void setLevelsWithOutput(float min, float mid, float max, float minOut, float maxOut) {
        setMin(min, mid, max, minOut, maxOut);
    }

    public void setRedLevels(float min, float mid, float max) {
        setRedMin(min, mid, max);
    }

    public void setRedLevelsWithOutput(float min, float mid, float max, float minOut, float maxOut) {
        setRedMin(min, mid, max, minOut, maxOut);
    }

    public void setGreenLevels(float min, float mid, float max) {
        setGreenMin(min, mid, max);
    }

    public void setGreenLevelsWithOutput(float min, float mid, float max, float minOut, float maxOut) {
        setGreenMin(min, mid, max, minOut, maxOut);
    }

    public void setBlueLevels(float min, float mid, float max) {
        setBlueMin(min, mid, max);
    }

    public void setBlueLevelsWithOutput(float min, float mid, float max, float minOut, float maxOut) {
        setBlueMin(min, mid, max, minOut, maxOut);
    }
}
