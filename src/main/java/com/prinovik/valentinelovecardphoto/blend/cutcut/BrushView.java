package com.prinovik.valentinelovecardphoto.blend.cutcut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent overlay over the drawing image that shows where a stroke or a fill lands. It takes
 * no touches; CutOutActivity writes the public fields and invalidates it.
 */
public class BrushView extends View {
    /**
     * Finger position in view pixels.
     */
    public float centerX, centerY;
    /**
     * Distance above the finger at which erase and restore strokes land.
     */
    public float offset;
    public float radius = 30.0f;
    /**
     * 1 brush (erase or restore), 2 target area.
     */
    public int mode = 1;
    public final Paint brushPaint, fingerPaint;

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3.0f);
        brushPaint.setColor(Color.RED);
        fingerPaint = new Paint();
        fingerPaint.setAntiAlias(true);
        fingerPaint.setStyle(Paint.Style.FILL);
        fingerPaint.setColor(Color.argb(160, 255, 0, 0));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dot = 8.0f * getResources().getDisplayMetrics().density;
        if (mode == 1) {
            // The stroke lands offset pixels above the finger.
            float y = centerY - offset;
            canvas.drawCircle(centerX, y, radius, brushPaint);
            canvas.drawLine(centerX, y + radius, centerX, centerY, brushPaint);
            canvas.drawCircle(centerX, centerY, dot, fingerPaint);
        } else if (mode == 2) {
            // The fill seed is taken this far above the finger, the same way CutOutActivity sets hy.
            float y = centerY - (int) getResources().getDisplayMetrics().density * 66;
            float size = 3 * dot;
            canvas.drawCircle(centerX, y, size, brushPaint);
            canvas.drawLine(centerX - size, y, centerX + size, y, brushPaint);
            canvas.drawLine(centerX, y - size, centerX, y + size, brushPaint);
            canvas.drawCircle(centerX, centerY, dot, fingerPaint);
        }
    }
}
