package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One item on a StickerView. Its matrix maps the sticker's own box (0, 0, width, height) onto the
 * view; a horizontal flip is kept in that matrix too, so subclasses only concat it when drawing.
 */
public abstract class Sticker {

    public Matrix matrix = new Matrix();
    /**
     * An invisible sticker is neither drawn nor picked by a touch.
     */
    public boolean visible = true;
    public boolean isFlippedHorizontally;

    public final float[] boundPoints = new float[8];
    public final float[] mappedPoints = new float[8];

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix m) {
        matrix.set(m);
        return this;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract Sticker setAlpha(int alpha);

    public abstract int getAlpha();

    public void release() {
    }

    /**
     * Corners in the sticker's own box, in the order top-left, top-right, bottom-left,
     * bottom-right as seen on screen. A flipped sticker swaps left and right, so the corners keep
     * their screen sides.
     */
    public float[] getBoundPoints() {
        float w = getWidth();
        float h = getHeight();
        if (isFlippedHorizontally) {
            boundPoints[0] = w; boundPoints[1] = 0; boundPoints[2] = 0; boundPoints[3] = 0;
            boundPoints[4] = w; boundPoints[5] = h; boundPoints[6] = 0; boundPoints[7] = h;
        } else {
            boundPoints[0] = 0; boundPoints[1] = 0; boundPoints[2] = w; boundPoints[3] = 0;
            boundPoints[4] = 0; boundPoints[5] = h; boundPoints[6] = w; boundPoints[7] = h;
        }
        return boundPoints;
    }

    /**
     * The four corners mapped onto the view, same order as getBoundPoints.
     */
    public float[] getMappedBoundPoints() {
        matrix.mapPoints(mappedPoints, getBoundPoints());
        return mappedPoints;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * True when the view point lies inside the sticker's box, whatever its scale, angle or flip.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
