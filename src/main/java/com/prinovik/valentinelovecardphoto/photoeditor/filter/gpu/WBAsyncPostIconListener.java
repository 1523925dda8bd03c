package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

import android.graphics.Bitmap;

/**
 * Receives the bitmap a filter preset produced and the preset's index.
 */
public interface WBAsyncPostIconListener {
    void onEffectApplied(Bitmap bitmap, int index);
}
