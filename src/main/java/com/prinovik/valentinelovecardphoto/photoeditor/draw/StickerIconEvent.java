package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.view.MotionEvent;

/**
 * What a corner icon of the handled sticker does on press, drag and release.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
