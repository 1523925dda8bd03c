/*
 * Keeps the EditText's actual size at the largest that fits: maxTextSize holds the ceiling,
 * resizeText searches below it and applies the result through the superclass, and size changes,
 * text changes and setTextSize each start a new search. An optional cache maps text and box size
 * to a found size. onDraw paints the text once plainly, then once more for each stored shadow.
 */
package com.prinovik.valentinelovecardphoto.autoresizetextsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Editable text of a text sticker. The text size set with setTextSize is the largest size; the
 * text shrinks until it fits the view's box. The text may be painted with a three-stop vertical
 * gradient or a shader, and drawn again with inner shadows.
 */
public class AutoResizeTextView extends EditText {

    public static class InnerShadow {
        public float radius;
        public float dx;
        public float dy;
        public int color;
    }

    public ArrayList<InnerShadow> innerShadows = new ArrayList<>();
    /**
     * The same list object: adding through either name shows in both.
     */
    public ArrayList<InnerShadow> shadowLayers = innerShadows;

    /**
     * Ceiling in px, from the constructor's attributes or the last setTextSize.
     */
    private float maxTextSize;
    private float minTextSize = 8;
    private boolean enableSizeCache;
    /**
     * Keyed by text, width and height; read and written only while enableSizeCache is set.
     */
    private HashMap<String, Float> sizeCache = new HashMap<>();

    public AutoResizeTextView(Context context) {
        super(context);
        // Fields are assigned only after super returns, so this reads the size the superclass took
        // from attributes or style.
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Null while the superclass constructor runs, because field initializers have not yet run;
        // a call from there only records the ceiling.
        if (sizeCache != null) {
            sizeCache.clear();
            resizeText();
        }
    }

    /**
     * Sets the largest text size at which the whole text fits inside the padding box, found by
     * halving the range between 8 px and the size set last.
     */
    public void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null || text.length() == 0) {
            // With no box or no text nothing can be measured, so the ceiling is shown.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }
        String key = text + "|" + width + "|" + height;
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            TextPaint paint = new TextPaint(getPaint());
            float low = minTextSize;
            float high = maxTextSize;
            // Bisection in px: with 8 and 40, mid 24 fits so low is 24, mid 32 is too tall so high
            // is 32, and so on until the gap is 1 px or less. low is only raised to sizes that
            // fit, so the result fits unless even the 8 px floor does not.
            while (high - low > 1) {
                float mid = (low + high) / 2;
                paint.setTextSize(mid);
                // The layout wraps at the box width with the view's own spacing, so its height
                // compares directly with the box height.
                StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
                if (layout.getHeight() <= height) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            size = low;
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // The superclass setter applies the size without touching maxTextSize, which this class's
        // setTextSize would overwrite.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void refreshTextSize() {
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Each edit re-measures, so typing shrinks or grows the text again.
        if (sizeCache != null) {
            resizeText();
        }
    }

    public void addInnerShadow(float radius, float dx, float dy, int color) {
        InnerShadow shadow = new InnerShadow();
        shadow.radius = radius;
        shadow.dx = dx;
        shadow.dy = dy;
        shadow.color = color;
        innerShadows.add(shadow);
        invalidate();
    }

    public void setGradientColors(int top, int center, int bottom) {
        // The gradient spans the view's height at call time; a later resize does not stretch it.
        setShader(new LinearGradient(0, 0, 0, getHeight(), new int[]{top, center, bottom}, null, Shader.TileMode.CLAMP));
    }

    public void setGradient(int top, int center, int bottom) {
        setGradientColors(top, center, bottom);
    }

    public void setShader(Shader shader) {
        getPaint().setShader(shader);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each stored shadow draws the text again over the plain pass, and clearing it after each
        // pass keeps it off the next one.
        for (InnerShadow shadow : innerShadows) {
            getPaint().setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
            getPaint().clearShadowLayer();
        }
    }
}
