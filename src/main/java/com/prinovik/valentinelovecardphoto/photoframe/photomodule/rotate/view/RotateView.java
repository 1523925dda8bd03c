/*
 * Draws a horizontal ruler of ticks that slides under a fixed centre mark and turns horizontal
 * drags into an angle clamped to -180..180. The angle is kept as a float, so slow drags build up
 * over several move events, while the listener hears only whole-degree changes. Touches take the
 * gesture from the parent from down until up or cancel.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

/**
 * Horizontal degree dial from -180 to 180. Dragging slides the ruler under the centre mark and
 * reports the absolute angle in whole degrees; applyRotation only moves the ruler.
 */
public class RotateView extends View {
    private static final int MIN_DEGREES = -180;
    private static final int MAX_DEGREES = 180;

    private Paint tickPaint;
    private Paint textPaint;
    private Paint centerPaint;
    /**
     * Screen pixels for one degree of the ruler.
     */
    private float pixelsPerDegree;
    /**
     * Current angle as a float, clamped to MIN_DEGREES..MAX_DEGREES by both applyRotation and the
     * move handler.
     */
    private float degrees;
    /**
     * X of the previous down or move event; each move measures only the step since then.
     */
    private float lastTouchX;
    private OnScaleListener onScaleListener;

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With 8 px per degree, a 100 px drag moves the angle by 12.5 degrees.
        pixelsPerDegree = Screen.dpToPx(4.0f);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(Screen.dpToPx(1.0f));
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setStrokeWidth(Screen.dpToPx(2.0f));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Screen.spToPx(12.0f));
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    /**
     * Shows the given angle without telling the listener.
     */
    public void applyRotation(int degrees) {
        // An int outside the range is clamped, so applyRotation(200) shows 180.
        this.degrees = Math.max(MIN_DEGREES, Math.min(MAX_DEGREES, degrees));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float tickHeight = getHeight() / 6f;
        // one tick every 5 degrees, a longer one every 30
        for (int d = MIN_DEGREES; d <= MAX_DEGREES; d += 5) {
            // Tick d sits (d - degrees) degrees from the centre: with degrees = 10 and 8 px per
            // degree, tick 0 lands 80 px left of the centre.
            float x = centerX + (d - degrees) * pixelsPerDegree;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            float h = d % 30 == 0 ? tickHeight * 2 : tickHeight;
            canvas.drawLine(x, centerY - h / 2, x, centerY + h / 2, tickPaint);
        }
        canvas.drawLine(centerX, centerY - tickHeight * 1.5f, centerX, centerY + tickHeight * 1.5f, centerPaint);
        // The label is rounded, so 12.6 shows as 13; it sits just above the centre mark.
        canvas.drawText(Math.round(degrees) + "°", centerX, centerY - tickHeight * 1.5f - textPaint.descent(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Keeps a scrolling parent from taking the horizontal drag while the dial is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left turns the ruler towards higher angles, like turning a wheel.
                float value = degrees - (event.getX() - lastTouchX) / pixelsPerDegree;
                lastTouchX = event.getX();
                // Clamping after the step holds a drag past either end at -180 or 180 instead of
                // letting it build up beyond.
                value = Math.max(MIN_DEGREES, Math.min(MAX_DEGREES, value));
                int before = Math.round(degrees);
                degrees = value;
                invalidate();
                // Only a change in the rounded value is reported: moving from 12.4 to 12.6 fires
                // 13, while 12.6 to 13.2 fires nothing.
                if (onScaleListener != null && before != Math.round(degrees)) {
                    onScaleListener.onRotationChanged(Math.round(degrees));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands interception back to the parent once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnScaleListener {
        void onRotationChanged(int degrees);
    }
}
