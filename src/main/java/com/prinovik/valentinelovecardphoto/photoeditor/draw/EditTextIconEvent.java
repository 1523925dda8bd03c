/*
 * Sticker icon action that starts text editing through StickerView.editText when the icon is
 * pressed; move and up events are ignored.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.view.MotionEvent;

public class EditTextIconEvent implements StickerIconEvent {
  @Override
  public void onActionDown(StickerView stickerView,MotionEvent event) {
    stickerView.editText();
  }

  @Override
  public void onActionMove(StickerView stickerView,MotionEvent event) {

  }

  @Override
  public void onActionUp(StickerView stickerView,MotionEvent event) {

  }
}
