/*
 * Plain holder for the settings of one text sticker: text, font, size, colours and alphas,
 * background box, alignment, an optional shader and an optional shadow. Fields are public and each
 * getter returns its field unchanged. Nothing here checks or defaults a value, so an unset int
 * reads 0 and an unset object reads null.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.graphics.Shader;

/**
 * Text style read by TextSticker through getters: sizes and padding in sp/dp, colours and alphas
 * 0 to 255, textAlign 2/3/4 = normal/opposite/centre.
 */
public class Add_Text_Properties {

    public int textSize;
    public int width;
    public int height;
    public int padding;
    public int backgroundCornerRadius;
    public int textColor;
    public int textAlpha;
    public int backgroundColor;
    public int backgroundAlpha;
    public int textAlign;
    public String text;
    public String fontName;
    public boolean showBackground;
    /**
     * May be null; nothing in this class creates one.
     */
    public Shader textShader;
    /**
     * May be null; no default ShadowStyle is created here.
     */
    public ShadowStyle shadow;

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPadding() {
        return padding;
    }

    public int getBackgroundCornerRadius() {
        return backgroundCornerRadius;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public String getText() {
        return text;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public Shader getTextShader() {
        return textShader;
    }

    public ShadowStyle getShadow() {
        return shadow;
    }

    /**
     * Blur radius, horizontal and vertical offset and colour of the shadow, held exactly as given.
     */
    public static class ShadowStyle {
        public float radius;
        public float dx;
        public float dy;
        public int shadowColor;

        public float getRadius() {
            return radius;
        }

        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }

        public int getShadowColor() {
            return shadowColor;
        }
    }
}
