/*
 * Sticker that draws a Drawable under the sticker's transform matrix. Its bounds come from the
 * drawable's intrinsic size and are fixed at construction. draw saves the canvas, applies
 * getMatrix, draws and restores, so other drawing is not affected.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class Drawable_Sticker extends Sticker {

    public Drawable drawable;
    public Rect bounds;

    public Drawable_Sticker(Drawable d) {
        drawable = d;
        // getWidth and getHeight read the drawable assigned just above, so it must not be null.
        bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    @NonNull
    public Drawable_Sticker setAlpha(int alpha) {
        // Alpha is stored on the drawable itself; returning this allows chained calls.
        this.drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        return drawable.getAlpha();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        // Drops the drawable reference before the base class releases its own state.
        if (drawable != null) {
            drawable = null;
        }
        super.release();
    }
}
