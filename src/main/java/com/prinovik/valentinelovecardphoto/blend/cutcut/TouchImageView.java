package com.prinovik.valentinelovecardphoto.blend.cutcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView whose drawable matrix is zoomed and panned by two fingers. CutOutActivity forwards
 * only ACTION_DOWN and multi-pointer events here, so a single finger never pans. The matrix maps
 * bitmap pixels to view pixels: bitmapX = (viewX - getTransForm().x) / getCurrentZoom().
 */
public class TouchImageView extends ImageView {

    public final Matrix zoomMatrix = new Matrix();
    public final float[] mValues = new float[9];
    /**
     * Scale that fits the whole bitmap in the view; zoom stays between it and maxZoom times it.
     */
    public float fitScale = 1.0f;
    public float maxZoom = 8.0f;
    public int bitmapWidth, bitmapHeight;
    public boolean isZooming = false;
    public float lastSpan, lastFocusX, lastFocusY;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A bitmap of a new size is fitted and centred; the same size (the edited mask shown again)
     * keeps the user's zoom and pan.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        boolean newSize = bitmap != null && (bitmap.getWidth() != bitmapWidth || bitmap.getHeight() != bitmapHeight);
        super.setImageBitmap(bitmap);
        if (newSize) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public final void fitImage() {
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        fitScale = Math.min((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
        zoomMatrix.setScale(fitScale, fitScale);
        zoomMatrix.postTranslate((getWidth() - bitmapWidth * fitScale) / 2.0f, (getHeight() - bitmapHeight * fitScale) / 2.0f);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isZooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startZoom(event, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isZooming && event.getPointerCount() >= 2) {
                    float span = getSpan(event, -1);
                    float focusX = getFocusX(event, -1);
                    float focusY = getFocusY(event, -1);
                    float factor = lastSpan > 0 ? span / lastSpan : 1.0f;
                    // The factor is cut so the absolute scale stays within [fitScale, maxZoom * fitScale].
                    float zoom = getCurrentZoom();
                    factor = Math.max(fitScale / zoom, Math.min(maxZoom * fitScale / zoom, factor));
                    zoomMatrix.postScale(factor, factor, focusX, focusY);
                    zoomMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
                    setImageMatrix(zoomMatrix);
                    lastSpan = span;
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers still down the gesture goes on from the ones that stay.
                if (event.getPointerCount() > 2) {
                    startZoom(event, event.getActionIndex());
                } else {
                    isZooming = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                break;
        }
        return true;
    }

    public final void startZoom(MotionEvent event, int skipIndex) {
        lastSpan = getSpan(event, skipIndex);
        lastFocusX = getFocusX(event, skipIndex);
        lastFocusY = getFocusY(event, skipIndex);
        isZooming = true;
    }

    /**
     * Distance between the first two pointers other than skipIndex.
     */
    public static float getSpan(MotionEvent event, int skipIndex) {
        int first = skipIndex == 0 ? 1 : 0;
        int second = first + 1 == skipIndex ? first + 2 : first + 1;
        float x = event.getX(first) - event.getX(second);
        float y = event.getY(first) - event.getY(second);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float getFocusX(MotionEvent event, int skipIndex) {
        int first = skipIndex == 0 ? 1 : 0;
        int second = first + 1 == skipIndex ? first + 2 : first + 1;
        return (event.getX(first) + event.getX(second)) / 2.0f;
    }

    public static float getFocusY(MotionEvent event, int skipIndex) {
        int first = skipIndex == 0 ? 1 : 0;
        int second = first + 1 == skipIndex ? first + 2 : first + 1;
        return (event.getY(first) + event.getY(second)) / 2.0f;
    }

    /**
     * Translation of the bitmap's top-left corner in view pixels.
     */
    public PointF getTransForm() {
        zoomMatrix.getValues(mValues);
        return new PointF(mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
    }

    /**
     * Absolute scale from bitmap pixels to view pixels.
     */
    public float getCurrentZoom() {
        zoomMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }
}
