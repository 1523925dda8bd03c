/*
 * Wraps a Drawable as a sticker sized to the drawable's intrinsic width and height. It puts a
 * fresh Matrix in the inherited matrix field and a draw rectangle from the origin to that size,
 * which subclasses use when drawing. The base is built in mode 1, so it keeps a float array rather
 * than a set.
 */
package com.prinovik.valentinelovecardphoto.templatemaker;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class DrawableSticker extends LruBucketsPoolBackend
{
    public final Drawable drawable;
    public Paint borderPaint;
    //bounds used when drawing the drawable
    public final Rect realBounds;

    public DrawableSticker(final Drawable drawable)
    {
        super(1);
        this.drawable = drawable;
        matrix = new Matrix();
        borderPaint = new Paint();
        // The size is read once, so a drawable without an intrinsic size gives -1 here.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
    }

    public final int getWidth()
    {
        return drawable.getIntrinsicWidth();
    }

    public final int getHeight()
    {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getCount(Object oneBucketParams) {
        Log.d("Editing to Add", "Editing to Add...******.....");
        return 0;
    }
}
