/*
 * Callback that receives the magic brush model a user picks.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

public interface BrushMagicListener {
    void onMagicModelSelected(DrawBitmapModel bitmapModel);
}
