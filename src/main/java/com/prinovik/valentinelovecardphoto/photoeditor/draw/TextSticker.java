/*
 * Renders a text string as a sticker, optionally over a rounded background, using values copied
 * from an Add_Text_Properties at construction. The constructor passes each property through the
 * setters, converting padding and corner radius from dp and text size from sp, then builds a
 * StaticLayout wrapped to the sticker width minus padding. draw applies the sticker matrix, fills
 * the background with a colour or a mirrored bitmap, then draws the layout centred vertically.
 * Changes to text, width, padding, colour or shadow reach the layout only when buildLayout runs
 * again.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    public final Context context;
    public final TextPaint textPaint;
    /**
     * Null until buildLayout runs with non-empty text; draw skips the text while it is null.
     */
    public StaticLayout staticLayout;
    /**
     * Not assigned by this class; getDrawable returns it and release clears it.
     */
    public Drawable drawable;
    /**
     * Sticker bounds in pixels, used both for the wrap width and for the size of the background
     * rectangle.
     */
    public int width;
    public int height;

    public String text;
    public int backgroundColor;
    /**
     * Alpha values are 0 to 255, passed straight to Paint.setARGB or setAlpha.
     */
    public int backgroundAlpha;
    public int textColor;
    public int textAlpha;
    public int backgroundCornerRadius;

    public int padding;
    public boolean hasBackground;
    /**
     * When non-null it replaces backgroundColor as the fill; the constructor never sets it.
     */
    public BitmapDrawable backgroundDrawable;
    public Add_Text_Properties.ShadowStyle shadow;
    public Add_Text_Properties properties;

    public Add_Text_Properties getProperties() {
        return properties;
    }

    public String getText() {
        return text;
    }

    public TextSticker(final Context context, Add_Text_Properties properties) {
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.context = context;
        this.properties = properties;

        // Text size is set before buildLayout because the layout measures its lines with this
        // paint.
        setTextSize(properties.getTextSize());
        setWidth(properties.getWidth());
        setHeight(properties.getHeight());
        setText(properties.getText());
        // Padding and corner radius arrive in dp and are stored in pixels.
        setPadding(dpToPx(context, properties.getPadding()));
        setBackgroundCornerRadius(dpToPx(context, properties.getBackgroundCornerRadius()));
        setShadow(properties.getShadow());
        setTextColor(properties.getTextColor());
        setTextAlpha(properties.getTextAlpha());
        setBackgroundColor(properties.getBackgroundColor());
        setBackgroundAlpha(properties.getBackgroundAlpha());
        setHasBackground(properties.isShowBackground());
        setTextColor(properties.getTextColor());
        // Looks up the font under the assets fonts folder; Typeface.createFromAsset throws a
        // RuntimeException if the file is not found.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + properties.getFontName()));
        setAlignment(properties.getTextAlign());
        setTextShader(properties.getTextShader());
        // Runs last so the layout sees every value set above.
        buildLayout();
    }

    public final float spToPx(float sp) {
        // scaledDensity includes the user's font scale, so text size follows the system font
        // setting.
        return context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

    public int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Null or empty text returns early without touching staticLayout, so any earlier layout, or
     * null, stays in place.
     */
    public TextSticker buildLayout() {
        String text = getText();
        if (text == null || text.length() <= 0) {
            return this;
        }
        // With no shadow, the paint keeps whatever shadow layer it already had.
        if (shadow != null) {
            textPaint.setShadowLayer(shadow.getRadius(), shadow.getDx(),
                    shadow.getDy(), shadow.getShadowColor());
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Alpha comes from textAlpha and RGB from textColor, so textColor's own alpha byte is
        // dropped: textColor 0x80FF0000 with textAlpha 255 draws opaque red.
        textPaint.setARGB(textAlpha, Color.red(textColor),
                Color.green(textColor), Color.blue(textColor));

        // Padding counts on both sides: width 500 and padding 20 give a wrap width of 460; width
        // 30 and padding 20 give -10, which falls back to 100 px.
        int width = this.width - padding * 2;

        if (width <= 0) {
            width = 100;
        }

        // No alignment is passed, so the builder's default alignment applies.
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).build();
        return this;
    }

    // The resolved alignment is not applied to the layout.
    public TextSticker setAlignment(int i) {
        // Codes 2, 3 and 4 map to normal, opposite and centre; any other value matches no branch.
        if (i == 2) {
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (i == 3) {
            Layout.Alignment alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (i == 4) {
            Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        }
        return this;
    }

    public TextSticker setTextAlpha(int i) {
        this.textAlpha = i;
        return this;
    }

    public TextSticker setBackgroundColor(int i) {
        this.backgroundColor = i;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The matrix places the sticker, so everything after it is drawn in sticker-local
        // coordinates starting at the origin.
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (this.hasBackground) {
            Paint paint = new Paint();
            if (this.backgroundDrawable != null) {
                // MIRROR tiling fills a sticker larger than the bitmap with mirrored copies;
                // backgroundAlpha then scales the whole fill.
                paint.setShader(
                        new BitmapShader(this.backgroundDrawable.getBitmap(), Shader.TileMode.MIRROR,
                                Shader.TileMode.MIRROR));
                paint.setAlpha(this.backgroundAlpha);
            } else {
                // A solid fill takes its alpha from backgroundAlpha, not from backgroundColor.
                paint.setARGB(this.backgroundAlpha, Color.red(this.backgroundColor),
                        Color.green(this.backgroundColor),
                        Color.blue(this.backgroundColor));
            }
            // The rectangle spans the full width and height, ignoring padding.
            canvas.drawRoundRect(0.0f, 0.0f, (float) this.width, (float) this.height,
                    (float) this.backgroundCornerRadius,
                    (float) this.backgroundCornerRadius, paint);
            canvas.restore();
            canvas.save();
            canvas.concat(matrix);
        }

        canvas.restore();
        canvas.save();
        canvas.concat(matrix);

        if (staticLayout != null) {
            // Centring uses integer halves: height 200 and a layout 61 px tall give 100 - 30 = 70
            // px down, and the text starts padding pixels in from the left.
            canvas.translate((float) this.padding, (float) ((height / 2) - (staticLayout.getHeight() / 2)));
            this.staticLayout.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }

    public TextSticker setText(String text2) {
        this.text = text2;
        return this;
    }

    public TextSticker setShadow(Add_Text_Properties.ShadowStyle shadowStyle) {
        this.shadow = shadowStyle;
        return this;
    }

    public TextSticker setTextShader(Shader shader) {
        this.textPaint.setShader(shader);
        return this;
    }

    public TextSticker setTextColor(int i) {
        this.textColor = i;
        return this;
    }

    public TextSticker setHasBackground(boolean z) {
        this.hasBackground = z;
        return this;
    }

    public TextSticker setPadding(int i) {
        this.padding = i;
        return this;
    }

    public TextSticker setBackgroundCornerRadius(int i) {
        this.backgroundCornerRadius = i;
        return this;
    }

    public TextSticker setBackgroundAlpha(int i) {
        this.backgroundAlpha = i;
        return this;
    }

    public TextSticker setTextSize(int i) {
        // Converted from sp: 20 sp at scaledDensity 2.0 gives 40 px.
        this.textPaint.setTextSize(spToPx((float) i));
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setWidth(int i) {
        this.width = i;
        return this;
    }

    public TextSticker setHeight(int i) {
        this.height = i;
        return this;
    }

    @Override
    public TextSticker setAlpha(int i) {
        // Sets alpha on the paint directly; a later buildLayout overwrites it with textAlpha
        // through setARGB.
        this.textPaint.setAlpha(i);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getAlpha() {
        // Reads the paint, so it reflects whichever of setAlpha or buildLayout ran last.
        return this.textPaint.getAlpha();
    }

    @Override
    public void release() {
        // Calls the base release first, then drops this class's drawable reference.
        super.release();
        if (this.drawable != null) {
            this.drawable = null;
        }
    }
}
