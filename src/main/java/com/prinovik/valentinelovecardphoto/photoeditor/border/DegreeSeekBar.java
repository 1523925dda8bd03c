package com.prinovik.valentinelovecardphoto.photoeditor.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The adjust dial with a range of 0 to 50 and a plain listener: dragging reports the value to an
 * OnScrollListener instead of driving the adjust filters.
 */
public class DegreeSeekBar extends com.prinovik.valentinelovecardphoto.photoeditor.adjust.DegreeSeekBar {

    public interface OnScrollListener {
        void onScrolling(int value);

        void onScrollStart();

        void onScrollEnd();
    }

    public OnScrollListener onScrollListener;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minDegrees = 0;
        maxDegrees = 50;
    }

    public void setScrollingListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setDegree(int degree) {
        setCurrentDegrees(degree);
    }

    /**
     * Colour of the dots.
     */
    public void setPointColor(int color) {
        lineColor = color;
        linePaint.setColor(color);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastTouchedPosition = event.getX();
            mScrollStarted = true;
            if (onScrollListener != null) {
                onScrollListener.onScrollStart();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mScrollStarted = false;
            if (onScrollListener != null) {
                onScrollListener.onScrollEnd();
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float distance = event.getX() - mLastTouchedPosition;
            if (distance != 0) {
                // Dragging left increases the value, as on the adjust dial.
                scrollOffset -= distance;
                mLastTouchedPosition = event.getX();
                int degrees = (int) (scrollOffset * sensitivity / pixelsPerDegree);
                // Past either end the value and the offset stay at that end, so dragging back
                // moves the value at once.
                if (degrees > maxDegrees || degrees < minDegrees) {
                    degrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
                    scrollOffset = (int) (degrees * pixelsPerDegree / sensitivity);
                }
                currentDegrees = degrees;
                if (onScrollListener != null) {
                    onScrollListener.onScrolling(currentDegrees);
                }
                invalidate();
            }
        }
        return true;
    }
}
