package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round handle drawn at one corner of the handled sticker. gravity picks the corner: 0 top-left,
 * 1 top-right, 2 bottom-left, 3 bottom-right. Touches on it go to its StickerIconEvent.
 */
public class Bitmap_StickerIcon extends Drawable_Sticker implements StickerIconEvent {

    public static final float DEFAULT_RADIUS = 30f;

    public float x;
    public float y;
    public float radius = DEFAULT_RADIUS;
    public int gravity;
    public StickerIconEvent iconEvent;

    public Bitmap_StickerIcon(Drawable icon, int gravity, String tag) {
        super(icon);
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /**
     * A filled circle with the icon drawable fitted inside it, centred on x, y.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    public boolean isTouched(float touchX, float touchY) {
        return Math.hypot(touchX - x, touchY - y) <= radius * 1.5f;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionUp(stickerView, event);
    }
}
