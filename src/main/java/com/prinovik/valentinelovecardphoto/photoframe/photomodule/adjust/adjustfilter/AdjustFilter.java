/*
 * Base for slider-driven image adjustments: each subclass keeps an integer value between min and
 * max, and maps it onto a configured GPUImage filter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public abstract class AdjustFilter {

    protected int min, max, value;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getValue() {
        return value;
    }

    /**
     * Stores the value as given, with no clamping to min and max.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public abstract AdjustFilter copy();
    public abstract GPUImageFilter createFilter();
}
