/*
 * Handles drags on a sticker's zoom icon: each move zooms and rotates the current sticker through
 * the StickerView, and on release the view's operation listener, if set, gets
 * onStickerZoomFinished with that sticker.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent{
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener()
                    .onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
