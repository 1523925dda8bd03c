/*
 * Draws a horizontal ruler of dotted ticks and numbered labels, with the current value in large
 * text under a triangle indicator, and turns horizontal drags into a whole-number value between
 * minDegrees and maxDegrees. Dragging changes scrollOffset, from which currentDegrees is
 * recomputed; the ticks stay fixed while the labels and a bright band covering the allowed range
 * slide by one tick per two degrees. On each drag step it writes the value into the adapter's
 * selected tool and reapplies the full filter to the GL view held by its listener. onSizeChanged
 * must run before drawing or dragging, since it sets unitWidth, the text baseline and the
 * indicator.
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

import org.wysaid.view.ImageGLSurfaceView;

public class TemplateDegreeSeekBar extends View {

    public float mLastTouchedPosition;
    public Paint mPaint, textPaint, centerPaint;
    public int lineColor;
    public int smallTextSize;
    public int largeTextSize;
    public int centerTextColor;
    /**
     * Degrees per tick width of drag: currentDegrees = scrollOffset * degreesPerPixel / unitWidth,
     * so with unitWidth 10 a 100 px drag moves 21 degrees.
     */
    public float degreesPerPixel;
    public int textBaselineY;
    /**
     * Accumulated drag distance in pixels; dragging left increases it and so raises the value.
     */
    public int scrollOffset;
    /**
     * True between touch down and up or cancel; drawing uses it to brighten ticks and labels.
     */
    public boolean mScrollStarted;
    /**
     * Width of one tick, the view width divided by tickCount, set in onSizeChanged.
     */
    public float unitWidth;
    public int minDegrees, maxDegrees;
    public int currentDegrees = 0;
    public String unitSuffix;
    public ScrollingListener scrollingListener;
    public Path indicatorPath = new Path();
    public Paint.FontMetricsInt fontMetrics;
    /**
     * Width of the digit 0 at the small text size, used as the unit for placing numbers.
     */
    public float[] textWidths;
    public final Rect clipRect = new Rect();
    /**
     * With 51 ticks, tick 25 sits at the center with 25 on each side.
     */
    public int tickCount = 51;
    public int textColor;

    public TemplateDegreeSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.lineColor = Color.WHITE;
        this.textColor = Color.WHITE;
        this.smallTextSize = (int) context.getResources().getDimension(R.dimen.onezero);
        this.largeTextSize = (int) context.getResources().getDimension(R.dimen.onetwo);
        this.centerTextColor = Color.WHITE;
        this.degreesPerPixel = 2.1f;
        this.minDegrees = -100;
        this.maxDegrees = 100;
        this.unitSuffix = "";
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setColor(this.lineColor);
        this.mPaint.setStrokeWidth(2.0f);
        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) this.smallTextSize);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setAlpha(100);
        // Metrics and digit width are taken at the small text size and are not remeasured for the
        // large center text.
        this.fontMetrics = this.textPaint.getFontMetricsInt();
        this.textWidths = new float[1];
        this.textPaint.getTextWidths("0", this.textWidths);
        this.centerPaint = new Paint();
        this.centerPaint.setStyle(Paint.Style.FILL);
        this.centerPaint.setAlpha(255);
        this.centerPaint.setAntiAlias(true);
    }

    public void setScrollingListener(ScrollingListener scrollingListener2) {
        this.scrollingListener = scrollingListener2;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Line dots share the text color, so one call recolors the whole ruler.
     */
    public void setTextColor(int i) {
        this.textColor = i;
        this.lineColor = i;
        this.textPaint.setColor(i);
        this.mPaint.setColor(this.lineColor);
        postInvalidate();
    }

    public void setCurrentDegrees(int i) {
        // Out-of-range values are ignored, leaving value and offset unchanged; the offset is
        // derived as in a drag so later drags continue from here.
        if (i <= this.maxDegrees && i >= this.minDegrees) {
            this.currentDegrees = i;
            this.scrollOffset = (int) ((((float) this.currentDegrees) * this.unitWidth) / this.degreesPerPixel);
            invalidate();
        }
    }

    public void setCenterTextColor(int i) {
        this.centerTextColor = i;
        this.centerPaint.setColor(this.centerTextColor);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(this.clipRect);
        // i is the index of the tick under the 0 label, moving one tick per two degrees opposite
        // the value: at 20 it is -10 + 25 = 15, and division truncates toward zero, so -21 gives
        // 10 + 25 = 35.
        int i = (0 - this.currentDegrees) / 2 + (this.tickCount / 2);
        this.mPaint.setColor(this.lineColor);
        for (int i2 = 0; i2 < this.tickCount; i2++) {
            // Ticks strictly between i - |min|/2 and i + |max|/2 lie inside the range ends; with
            // -50..50 and value 0 that is ticks 1 to 49, full bright only while dragging,
            // everything else at alpha 100.
            if (i2 <= i - (Math.abs(this.minDegrees) / 2) || i2 >= i + (Math.abs(this.maxDegrees) / 2) || !this.mScrollStarted) {
                this.mPaint.setAlpha(100);
            } else {
                this.mPaint.setAlpha(255);
            }
            // Ticks near the center fade out
            if (i2 > (this.tickCount / 2) - 8 && i2 < (this.tickCount / 2) + 8 && i2 > i - (Math.abs(this.minDegrees) / 2) && i2 < i + (Math.abs(this.maxDegrees) / 2)) {
                if (this.mScrollStarted) {
                    this.mPaint.setAlpha((Math.abs((tickCount / 2) - i2) * 255) / 8);
                } else {
                    this.mPaint.setAlpha((Math.abs((tickCount / 2) - i2) * 100) / 8);
                }
            }
            canvas.drawPoint((((float) (i2 - (this.tickCount / 2))) * this.unitWidth) + ((float) this.clipRect.centerX()), (float) this.clipRect.centerY(), this.mPaint);
            // When the value is nonzero the zero tick is redrawn with a thicker stroke, then the
            // stroke is reset for the next tick.
            if (!(this.currentDegrees == 0 || i2 != i)) {
                if (this.mScrollStarted) {
                    this.textPaint.setAlpha(255);
                } else {
                    this.textPaint.setAlpha(192);
                }
                this.mPaint.setStrokeWidth(4.0f);
                canvas.drawPoint((((float) (i2 - (this.tickCount / 2))) * this.unitWidth) + ((float) this.clipRect.centerX()), (float) this.clipRect.centerY(), this.mPaint);
                this.mPaint.setStrokeWidth(2.0f);
                this.textPaint.setAlpha(100);
            }
        }
        // Labels run every 10 from -100 to 100 regardless of range; those outside min..max are
        // drawn dim.
        for (int i3 = -100; i3 <= 100; i3 += 10) {
            if (i3 < this.minDegrees || i3 > this.maxDegrees) {
                drawLabel(i3, canvas, false);
            } else {
                drawLabel(i3, canvas, true);
            }
        }
        this.textPaint.setTextSize((float) this.largeTextSize);
        this.textPaint.setAlpha(255);
        this.textPaint.setColor(this.centerTextColor);
        // Offsets center the number by its length in digit widths: one for two digits or a minus
        // and one digit, one and a half for a minus and two digits, half for a single digit.
        if (this.currentDegrees >= 10) {
            canvas.drawText(this.currentDegrees + this.unitSuffix, (getWidth() / 2) - this.textWidths[0], (float) this.textBaselineY, this.textPaint);
        } else if (this.currentDegrees <= -10) {
            canvas.drawText(this.currentDegrees + this.unitSuffix, (getWidth() / 2) - ((this.textWidths[0] / 2.0f) * 3.0f), (float) this.textBaselineY, this.textPaint);
        } else {
            if (this.currentDegrees < 0) {
                canvas.drawText(this.currentDegrees + this.unitSuffix, (getWidth() / 2) - this.textWidths[0], (float) this.textBaselineY, this.textPaint);
            } else {
                canvas.drawText(this.currentDegrees + this.unitSuffix, (getWidth() / 2) - (this.textWidths[0] / 2.0f), (float) this.textBaselineY, this.textPaint);
            }
        }
        // Restores the small-text paint state so the next frame's labels and ticks start from it.
        this.textPaint.setAlpha(100);
        this.textPaint.setTextSize((float) this.smallTextSize);
        this.textPaint.setColor(this.textColor);
        this.centerPaint.setColor(this.centerTextColor);
        canvas.drawPath(this.indicatorPath, this.centerPaint);
        this.centerPaint.setColor(this.centerTextColor);
    }

    public final void drawLabel(int i, Canvas canvas, boolean z) {
        if (!z) {
            this.textPaint.setAlpha(100);
        } else if (this.mScrollStarted) {
            // While dragging, in-range labels fade in with distance from the value, full at 15
            // degrees away: a label 10 away gets 170, and labels within 7 are hidden so they don't
            // overlap the center number.
            this.textPaint.setAlpha(Math.min(255, (Math.abs(i - this.currentDegrees) * 255) / 15));
            if (Math.abs(i - this.currentDegrees) <= 7) {
                this.textPaint.setAlpha(0);
            }
        } else {
            this.textPaint.setAlpha(100);
            if (Math.abs(i - this.currentDegrees) <= 7) {
                this.textPaint.setAlpha(0);
            }
        }
        if (i == 0) {
            // The 0 label gets alpha 180 when the value is at least 15 away and no drag is active.
            if (Math.abs(this.currentDegrees) >= 15 && !this.mScrollStarted) {
                this.textPaint.setAlpha(180);
            }
            // Labels sit half a tick per degree from the center, shifted left by currentDegrees /
            // 2 whole ticks to match the tick index in onDraw, so the current value's label lands
            // at the center.
            canvas.drawText("0°", ((((float) (getWidth() / 2)) - (this.textWidths[0] / 2.0f)) - (((float) (this.currentDegrees / 2)) * this.unitWidth)) + 0.0f, (float) ((getHeight() / 2) - 10), this.textPaint);
            return;
        }
        canvas.drawText(i + this.unitSuffix, ((((float) ((getWidth() / 2) + ((i * this.unitWidth) / 2.0f))) - ((this.textWidths[0] / 2.0f) * 3.0f)) - (((float) (this.currentDegrees / 2)) * this.unitWidth)) + 0.0f, (float) ((getHeight() / 2) - 10), this.textPaint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.unitWidth = ((float) i) / ((float) this.tickCount);
        // Equals height/2 minus the midpoint of top and bottom, which centers the text vertically.
        this.textBaselineY = ((i2 - this.fontMetrics.bottom) + this.fontMetrics.top) / 2 - this.fontMetrics.top;
        this.indicatorPath.reset();
        // Triangle with its apex just above the text's top, base 8 px higher and 16 px wide; the
        // fill paint closes it.
        this.indicatorPath.moveTo((float) (i / 2), (float) (((i2 / 2) + (this.fontMetrics.top / 2)) - 18));
        this.indicatorPath.rLineTo(-8.0f, -8.0f);
        this.indicatorPath.rLineTo(16.0f, 0.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Down and up or cancel toggle mScrollStarted, which brightens the ruler while dragging.
        if (action == MotionEvent.ACTION_DOWN) {
            // Moves measure their delta against this point.
            this.mLastTouchedPosition = motionEvent.getX();
            if (!this.mScrollStarted) {
                this.mScrollStarted = true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.mScrollStarted = false;
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = motionEvent.getX() - this.mLastTouchedPosition;
            // At the maximum, a leftward drag, which would raise the value, only pins it, leaving
            // scrollOffset and the last touch point unchanged; the final else does the same for a
            // rightward drag at the minimum.
            if (this.currentDegrees >= this.maxDegrees && !(x >= 0.0f)) {
                this.currentDegrees = this.maxDegrees;
                invalidate();
            } else if (this.currentDegrees > this.minDegrees || x <= 0.0f) {
                if (x != 0.0f) {
                    // Leftward drags give a negative x and so raise scrollOffset; the last touch
                    // point is updated so each move adds only its own delta.
                    this.scrollOffset = (int) (((float) this.scrollOffset) - x);
                    postInvalidate();
                    this.mLastTouchedPosition = motionEvent.getX();
                    // The value is clamped to min..max, while scrollOffset itself is not clamped.
                    this.currentDegrees = Math.max(this.minDegrees, Math.min(this.maxDegrees,
                            (int) ((((float) this.scrollOffset) * this.degreesPerPixel) / this.unitWidth)));
                    if (this.scrollingListener != null) {
                        // Maps the -50..50 position onto the selected tool's value range and reapplies all adjustments
                        TemplateAdjustFragment.ImageScrollListener imageScrollListener = (TemplateAdjustFragment.ImageScrollListener) this.scrollingListener;
                        TemplateAdjustAdapter templateAdjustAdapter = TemplateAdjustFragment.adjustAdapter;
                        TemplateAdjustAdapter.AdjustModal adjustModal = templateAdjustAdapter.adjust_tool_list.get(templateAdjustAdapter.selectedPosition);
                        float f = adjustModal.last_position;
                        float f2 = adjustModal.start_position;
                        // Inverse of the adapter's click mapping: a hundredth of the range times
                        // the 0..100 step above the minimum, so Brightness at 0 gives 0.02 * 50 -
                        // 1 = 0 and at 50 gives 1; it needs the fragment's static adapter to be
                        // set.
                        adjustModal.middle_position = (f - ((f + f2) / 2.0f)) / 50.0f * ((float) Math.abs(this.currentDegrees + 50)) + f2;
                        ImageGLSurfaceView imageGLSurfaceView = imageScrollListener.imageView;
                        TemplateAdjustAdapter templateAdjustAdapter2 = TemplateAdjustFragment.adjustAdapter;
                        // Arguments follow list order 0..7 to match filterTemplate. All eight
                        // are pre-converted to strings and inserted verbatim.
                        imageGLSurfaceView.setFilterWithConfig(MessageFormat.format(templateAdjustAdapter2.filterTemplate, appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(0).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(1).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(2).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(3).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(4).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(5).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(6).middle_position, ""), appendFloat(new StringBuilder(), templateAdjustAdapter2.adjust_tool_list.get(7).middle_position, "")));
                    }
                }
            } else {
                this.currentDegrees = this.minDegrees;
                invalidate();
            }
        }
        // Always consumes the event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    /**
     * StringBuilder.append(float) uses Float.toString, so the text does not depend on locale: 0.5f
     * gives 0.5.
     */
    public static String appendFloat(StringBuilder sb, float f, String str) {
        sb.append(f);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Marker type with no methods; the touch handler casts it to
     * TemplateAdjustFragment.ImageScrollListener.
     */
    public interface ScrollingListener {
    }
}
