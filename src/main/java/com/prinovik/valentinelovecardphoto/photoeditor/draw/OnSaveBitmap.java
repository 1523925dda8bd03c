package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.graphics.Bitmap;

/**
 * Receives the picture PhotoEditor.saveAsBitmap captured, on the main thread.
 */
public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);
}
