/*
 * Draws a horizontal dial of 51 dots, labels every 10 from -100 to 100, the current value in large
 * text and a triangle at the centre, and turns horizontal drags into an integer value clamped to
 * minDegrees..maxDegrees. Dragging moves scrollOffset and currentDegrees is derived from it;
 * setCurrentDegrees goes the other way, and pixelsPerDegree from onSizeChanged links the two. On
 * each accepted drag step the bar also writes the selected tool's value into AdjustFragment's
 * shared adapter. It then sends a filter string built from all eight tools to the GL view carried
 * by the registered FilterScrollListener.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.valentinelovecardphoto.R;

import java.text.MessageFormat;

public class DegreeSeekBar
        extends View {

    public final Rect clipRect = new Rect();
    public int currentDegrees = 0;
    public int minDegrees;
    public int maxDegrees;
    /**
     * Scales drag against dot spacing: in a 1020 px view pixelsPerDegree is 20, so a 100 px drag
     * shifts scrollOffset by 100 and the value by 100 × 2.1 / 20 = 10.5, truncated to 10.
     */
    public float sensitivity;
    public float pixelsPerDegree;
    public int textBaseline;
    public float mLastTouchedPosition;
    public int lineColor = Color.WHITE;
    public int tickCount = 51;
    public int textColor = Color.WHITE;
    public int centerTextColor;
    public Paint linePaint;
    public Paint textPaint;
    public Paint centerPaint;
    public Paint.FontMetricsInt fontMetrics;
    public float[] textWidths;
    public Path indicatorPath = new Path();
    public String unit;
    public boolean mScrollStarted;
    public ScrollingListener scrollingListener;
    public int scrollOffset;
    public int smallTextSize;
    public int largeTextSize;

    public DegreeSeekBar(Context context,
                         AttributeSet attrs) {
        super(context, attrs, 0);

        smallTextSize = (int) context.getResources().getDimension(R.dimen.onezero);
        largeTextSize = (int) context.getResources().getDimension(R.dimen.onetwo);

        centerTextColor = Color.WHITE;
        sensitivity = 2.1f;
        minDegrees = -100;
        maxDegrees = 100;
        unit = "";

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(this.lineColor);
        linePaint.setStrokeWidth(2f);

        textPaint = new Paint();
        textPaint.setColor(this.textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(smallTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAlpha(100);
        fontMetrics = textPaint.getFontMetricsInt();
        textWidths = new float[1];
        textPaint.getTextWidths("0", textWidths);

        centerPaint = new Paint();
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAlpha(255);
        centerPaint.setAntiAlias(true);
    }

    /**
     * canDraw is false for labels outside minDegrees..maxDegrees, which stay at alpha 100. In
     * range, labels within 7 of the current value are hidden so they don't overlap the large value
     * text. During a drag the rest brighten with distance: 10 away gives 10 × 255 / 15 = 170, and
     * 15 or more gives 255.
     */
    public final void drawTick(int tickValue, Canvas canvas, boolean canDraw) {
        if (!canDraw) {
            textPaint.setAlpha(100);
        } else {
            if (mScrollStarted) {
                textPaint.setAlpha(Math.min(255, Math.abs(tickValue - currentDegrees) * 255 / 15));
                if (Math.abs(tickValue - currentDegrees) <= 7) {
                    textPaint.setAlpha(0);
                }
            } else {
                textPaint.setAlpha(100);
                if (Math.abs(tickValue - currentDegrees) <= 7) {
                    textPaint.setAlpha(0);
                }
            }
        }
        // A label sits (tickValue - currentDegrees) / 2 dot spacings from the centre, less a text
        // offset, so labels slide as the value changes. currentDegrees / 2 is integer division,
        // which moves them one spacing per 2 degrees.
        if (tickValue == 0) {
            if (Math.abs(currentDegrees) >= 15 && !mScrollStarted) {
                textPaint.setAlpha(180);
            }
            canvas.drawText("0°",
                    (getWidth() / 2) - textWidths[0] / 2f - (currentDegrees / 2) * pixelsPerDegree,
                    (getHeight() / 2) - 10, textPaint);
        } else {
            canvas.drawText(tickValue + unit,
                    tickValue * pixelsPerDegree / 2f + (getWidth() / 2) - textWidths[0] / 2f * 3 - (currentDegrees / 2) * pixelsPerDegree,
                    (getHeight() / 2) - 10, textPaint);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipRect);

        // Index of the dot under the 0° label, 25 minus half the value: at 10 degrees it is 20.
        // The dots themselves never move; only this highlight does.
        int cursor = tickCount / 2 + (0 - currentDegrees) / 2;

        linePaint.setColor(this.lineColor);

        for (int i = 0; i < tickCount; i++) {
            // With -50..50 and value 0 the bright window is indices 1 to 49, and only while
            // dragging; other dots get alpha 100.
            if (i > cursor - Math.abs(minDegrees) / 2
                    && i < cursor + Math.abs(maxDegrees) / 2 && mScrollStarted) {
                linePaint.setAlpha(255);
            } else {
                linePaint.setAlpha(100);
            }
            // The 15 dots nearest the middle, indices 18 to 32, fade toward the centre where the
            // value text is drawn; for example, index 21 gets 4 × 255 / 8 = 127 while dragging.
            if (i > tickCount / 2 - 8 && i < tickCount / 2 + 8) {
                if (i > cursor - Math.abs(minDegrees) / 2
                        && i < cursor + Math.abs(maxDegrees) / 2) {
                    if (mScrollStarted) {
                        linePaint.setAlpha(Math.abs((tickCount / 2) - i) * 255 / 8);
                    } else {
                        linePaint.setAlpha(Math.abs((tickCount / 2) - i) * 100 / 8);
                    }
                }
            }
            canvas.drawPoint((i - tickCount / 2) * pixelsPerDegree + clipRect.centerX(),
                    clipRect.centerY(), linePaint);
            if (currentDegrees != 0 && i == cursor) {
                if (mScrollStarted) {
                    textPaint.setAlpha(255);
                } else {
                    textPaint.setAlpha(192);
                }
                // The cursor dot is drawn again with a 4 px stroke, which is then reset so the
                // following dots keep 2 px.
                linePaint.setStrokeWidth(4f);
                canvas.drawPoint((i - tickCount / 2) * pixelsPerDegree + clipRect.centerX(),
                        clipRect.centerY(), linePaint);
                linePaint.setStrokeWidth(2f);
                textPaint.setAlpha(100);
            }
        }

        int left = -100;
        int offset = 10;
        while (left <= 100) {
            if (left >= minDegrees && left <= maxDegrees) {
                drawTick(left, canvas, true);
            } else {
                drawTick(left, canvas, false);
            }
            left += offset;
        }

        // The value text borrows textPaint, so its size, alpha and colour are restored below for
        // drawTick on the next frame.
        textPaint.setTextSize(largeTextSize);
        textPaint.setAlpha(255);
        textPaint.setColor(centerTextColor);
        // Shifts the text left by half the string's width in digits: one digit for two characters
        // such as 10 or -5, one and a half for three such as -20, and half for one such as 7.
        if (currentDegrees >= 10) {
            canvas.drawText(this.currentDegrees + unit, (getWidth() / 2) - textWidths[0], textBaseline, textPaint);
        } else if (currentDegrees <= -10) {
            canvas.drawText(this.currentDegrees + unit, (getWidth() / 2) - textWidths[0] / 2f * 3, textBaseline, textPaint);
        } else if (currentDegrees < 0) {
            canvas.drawText(this.currentDegrees + unit, (getWidth() / 2) - textWidths[0], textBaseline, textPaint);
        } else {
            canvas.drawText(this.currentDegrees + unit, (getWidth() / 2) - textWidths[0] / 2f, textBaseline, textPaint);
        }

        textPaint.setAlpha(100);
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(this.textColor);

        centerPaint.setColor(this.centerTextColor);
        canvas.drawPath(indicatorPath, centerPaint);
        centerPaint.setColor(this.centerTextColor);
    }

    @Override
    public void onSizeChanged(int w, int h,
                                 int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        pixelsPerDegree = w / (float) tickCount;
        // Baseline that centres a text line vertically in h, using metrics taken at the small text
        // size in the constructor.
        textBaseline = (fontMetrics.top + (h - fontMetrics.bottom)) / 2 - fontMetrics.top;

        indicatorPath.reset();
        // Downward triangle 16 px wide and 8 px tall; fontMetrics.top is negative, so its tip sits
        // above the middle by half that extent plus 18 px.
        indicatorPath.moveTo(w / 2, h / 2 + fontMetrics.top / 2 - 18);
        indicatorPath.rLineTo(-8f, -8f);
        indicatorPath.rLineTo(16f, 0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastTouchedPosition = event.getX();
            if (!mScrollStarted) {
                mScrollStarted = true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mScrollStarted = false;
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float currentTouchPosition = event.getX();
            // Dragging right gives a positive distance, which lowers scrollOffset and the value,
            // so the value rises as the finger moves left.
            float distance = (currentTouchPosition - mLastTouchedPosition);
            // The bound is tested on the value left by the previous move; each move clamps the new
            // value to min..max. The next move in the same direction pins it there and ignores
            // the drag.
            if (currentDegrees >= maxDegrees && !(distance >= 0)) {
                currentDegrees = maxDegrees;
                invalidate();
            } else if (currentDegrees <= minDegrees && distance > 0) {
                currentDegrees = minDegrees;
                invalidate();
            } else if (distance != 0) {
                scrollOffset -= distance;
                postInvalidate();
                // The drag origin advances only on this branch, so after pinning at a bound the
                // finger must come back past where it was pinned before the value moves again.
                mLastTouchedPosition = event.getX();
                currentDegrees = Math.max(minDegrees, Math.min(maxDegrees,
                        (int) (scrollOffset * sensitivity / pixelsPerDegree)));

                if (null != scrollingListener) {
                    AdjustFragment.FilterScrollListener listener = (AdjustFragment.FilterScrollListener) scrollingListener;
                    // Whichever row was tapped last receives the value; for example, Contrast (0.5
                    // to 1.5) at dial 20 gets (1.5 - 1.0) / 50 × 70 + 0.5 = 1.2.
                    AdjustAdapter.AdjustModal modal = AdjustFragment.adjustAdapter.adjust_tool_list.get(AdjustFragment.adjustAdapter.selectedPosition);
                    // Map the dial position (-50..50) onto the selected tool's value range
                    modal.middle_position = (modal.last_position - (modal.last_position + modal.start_position) / 2f) / 50f
                            * Math.abs(currentDegrees + 50) + modal.start_position;
                    // All eight values are resent on each step so the other tools keep their
                    // settings. Passed as strings from appendValue, they escape MessageFormat's
                    // locale number formatting, which could write a decimal comma or group digits.
                    listener.imageView.setFilterWithConfig(
                            MessageFormat.format(AdjustFragment.adjustAdapter.adjustFormat,
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(0).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(1).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(2).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(3).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(4).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(5).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(6).middle_position, ""),
                                    appendValue(new StringBuilder(), AdjustFragment.adjustAdapter.adjust_tool_list.get(7).middle_position, "")));
                }

            }
        }
        return true;
    }

    /**
     * Appends f in Float.toString form, such as 1.2 or -0.5, then str, and returns the builder's
     * whole contents.
     */
    public static String appendValue(StringBuilder builder, float f, String str) {
        builder.append(f);
        builder.append(str);
        return builder.toString();
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        centerPaint.setColor(centerTextColor);
        postInvalidate();
    }

    /**
     * Out-of-range values are ignored and the dial stays put. Otherwise scrollOffset is rebuilt so
     * the next drag continues from here; for example, 10 degrees at 20 px spacing gives 10 × 20 /
     * 2.1 = 95.2, truncated to 95.
     */
    public void setCurrentDegrees(int currentDegrees) {
        if (currentDegrees<=maxDegrees && currentDegrees>=minDegrees) {
            this.currentDegrees = currentDegrees;
            scrollOffset = (int) (this.currentDegrees * pixelsPerDegree / sensitivity);
            invalidate();
        }
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.lineColor = color;
        textPaint.setColor(color);
        linePaint.setColor(color);
        postInvalidate();
    }

    /**
     * Declares no methods; the bar only stores the listener and casts it to
     * AdjustFragment.FilterScrollListener.
     */
    public interface ScrollingListener {
    }
}
