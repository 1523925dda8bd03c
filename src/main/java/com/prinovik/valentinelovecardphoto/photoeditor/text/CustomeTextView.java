/*
 * Renders styled text as a sticker on the photo. The constructor copies the style values out of a
 * CustomText, converts sizes to pixels, loads the typeface and builds a StaticLayout once. draw
 * applies the sticker's matrix, optionally fills a rounded background over the width by height
 * box, and paints the layout inset by paddingX and centred vertically. Changing the text or font
 * fields after construction does not rebuild the layout, while draw reads the background and size
 * fields fresh on every call.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.prinovik.valentinelovecardphoto.photoeditor.draw.Sticker;

import java.io.File;

public final class CustomeTextView extends Sticker {
    /**
     * Null when the text is null or empty, in which case draw paints only the background.
     */
    public StaticLayout layout;
    public int width;
    public int height;
    public String text;
    public int paddingX;
    public float lineSpacing = 1.0F;
    public int cornerRadius;
    public boolean hasBackground;
    public int backgroundColor;
    public int backgroundAlpha;
    public int textAlpha;
    public int textColor;
    public Layout.Alignment alignment;
    public CustomText.ShadowStyle shadow;
    public final TextPaint paint;
    public CustomText customText;

    @Override
    public final void release() {
    }

    @Override
    public Drawable getDrawable() {
        // There is no backing drawable; everything is painted in draw, and the width and height
        // come from the CustomText box.
        return null;
    }

    public CustomeTextView(Context context, CustomText customtext) {
        this.customText = customtext;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Text size is in sp: 20 at a scaledDensity of 2.0 gives
        // 40 px.
        this.paint = new TextPaint(1);
        TextPaint textPaint = this.paint;
        textPaint.setTextSize(customtext.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        this.width = customtext.textWidth;
        this.height = customtext.textHeight;
        this.text = customtext.text;
        this.paddingX = this.dpToPx(context, customtext.paddingWidth);
        this.cornerRadius = this.dpToPx(context, customtext.backgroundBorder);
        this.shadow = customtext.textShadow;
        String fontName = customtext.fontName;
        int textColorValue = customtext.textColor;
        int textAlphaValue = customtext.textAlpha;
        int backgroundColorValue = customtext.backgroundColor;
        int backgroundAlphaValue = customtext.backgroundAlpha;
        boolean showBackground = customtext.showBackground;
        this.textAlpha = textAlphaValue;
        this.backgroundColor = backgroundColorValue;
        this.backgroundAlpha = backgroundAlphaValue;
        this.hasBackground = showBackground;
        this.textColor = textColorValue;
        AssetManager assets = context.getAssets();
        Typeface typeface;
        // A fontName that is an existing file path is loaded from disk; anything else is looked up
        // under Fonts/ in the app assets.
        if ((new File(fontName)).exists()) {
            typeface = Typeface.createFromFile(fontName);
        } else {
            typeface = Typeface.createFromAsset(assets, "Fonts/" + fontName);
        }

        textPaint = this.paint;
        textPaint.setTypeface(typeface);
        // Only 2, 3 and 4 map to an alignment; any other value leaves alignment null when the
        // layout is built.
        switch (customtext.textAlign) {
            case 2:
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 3:
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case 4:
                this.alignment = Layout.Alignment.ALIGN_CENTER;
        }

        textPaint = this.paint;
        textPaint.setShader(customtext.textShader);
        final String currentText = this.text;
        if (currentText != null) {
            final int length = currentText.length();
            if (0 < length) {
                CustomText.ShadowStyle shadowStyle = this.shadow;
                if (shadowStyle != null) {
                    textPaint = this.paint;
                    textPaint.setShadowLayer(shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.shadowColor);
                }

                textPaint = this.paint;
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint = this.paint;
                int red = Color.red(this.textColor);
                int green = Color.green(this.textColor);
                int blue = Color.blue(this.textColor);
                // The colour's own alpha is replaced by textAlpha: textColor 0x80FF0000 with
                // textAlpha 255 paints opaque red.
                textPaint.setARGB(this.textAlpha, red, green, blue);
                // The wrap width is the box minus padding on both sides, so 300 − 2×20 = 260. A
                // box no wider than the padding, such as 30 with padding 20 giving −10, falls back
                // to 100.
                int width = this.width - this.paddingX * 2;
                if (width <= 0) {
                    width = 100;
                }

                this.layout = new StaticLayout(this.text, this.paint, width, this.alignment, this.lineSpacing, 0.0F, true);
            }
        }

    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Truncates toward zero: 5 dp at density 1.5 is 7.5, giving 7 px.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }


    @Override
    public final void draw(Canvas canvas) {
        Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(matrix);


        StaticLayout staticLayout;
        // The background uses its own Paint, so setAlpha on the text paint never fades it. It
        // covers the box from the origin in sticker coordinates.
        if (this.hasBackground) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setARGB(this.backgroundAlpha, Color.red(this.backgroundColor), Color.green(this.backgroundColor),
                    Color.blue(this.backgroundColor));

            float right = (float) this.width;
            int bottom = this.height;
            int radius = this.cornerRadius;
            canvas.drawRoundRect(0.0F, 0.0F, right, bottom, radius, radius, backgroundPaint);
            canvas.restore();
            canvas.save();
            canvas.concat(matrix);
        }
        // Each save is paired with a restore, so the canvas leaves this method in the state it
        // came in with.
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);


        staticLayout = this.layout;
        if (staticLayout != null) {
            // Vertical centring uses integer division: a height of 200 and a layout 90 tall give
            // 100 − 45 = 55 px from the top.
            canvas.translate(this.paddingX, this.height / 2 - staticLayout.getHeight() / 2);


            staticLayout = this.layout;
            staticLayout.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }


    @Override
    public final int getHeight() {
        return this.height;
    }


    @Override
    public final int getWidth() {
        return this.width;
    }


    @Override
    public final int getAlpha() {
        return this.paint.getAlpha();
    }


    @Override
    public final Sticker setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        return (Sticker) this;
    }
}
