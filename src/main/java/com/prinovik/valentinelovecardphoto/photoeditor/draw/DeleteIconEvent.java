/*
 * Sticker icon action that removes the sticker as soon as the icon is pressed; move and up events
 * are ignored.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        stickerView.removeSticker();
    }

    @Override
    public void onActionMove(StickerView stickerView,MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView,MotionEvent event) {

    }
}
