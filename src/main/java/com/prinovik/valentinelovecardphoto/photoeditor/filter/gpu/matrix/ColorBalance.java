package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix;

/**
 * Colour balance (GPUImage's GPUImageColorBalanceFilter): red/cyan, green/magenta and blue/yellow
 * shifts, -1 to 1 each, for the shadows, the midtones and the highlights.
 */
public class ColorBalance extends jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter {

    public ColorBalance(float[] shadows, float[] midtones, float[] highlights) {
        super();
        setShowdows(shadows);
        setMidtones(midtones);
        setHighlights(highlights);
    }
}
