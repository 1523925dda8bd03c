package com.prinovik.valentinelovecardphoto.templatemaker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

public final class BitmapStickerIcon extends DrawableSticker {

    /**
     * Center location on the screen.
     */
    public float x, y;
    public float radius = 30;

    public BitmapStickerIcon(final Drawable drawable) {
        super(drawable);
        // Scales the circle with screen density: at 480 dpi the radius is 40 px, at 160 dpi it is
        // about 13.3 px.
        radius = Resources.getSystem().getDisplayMetrics().densityDpi / (float) 12;
        Log.d("Enter..Doubleexp", "Enter..Doubleexp...1..." + radius);
    }

    public final void draw(Canvas canvas, Paint paint) {
        // draw the specified circle defined by the center (x,y)
        // and radius on the canvas with the paint object.
        canvas.drawCircle(x, y, radius, paint);
        // The circle is drawn before the concat so it stays in screen coordinates at (x, y). Only
        // the drawable uses the icon matrix, and restore removes that matrix.
        canvas.save();
        canvas.concat((Matrix) matrix);

        final Drawable drawable = this.drawable;
        // The drawable is drawn at its intrinsic size in icon-local coordinates, then moved by the
        // matrix.
        drawable.setBounds(realBounds);
        drawable.draw(canvas);

        canvas.restore();
    }
}
