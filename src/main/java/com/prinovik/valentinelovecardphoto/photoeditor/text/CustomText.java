package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of one text sticker, edited by CustomTextFragment and drawn by CustomeTextView. Sizes and
 * paddings are sp/dp, alphas 0 to 255; textWidth and textHeight are the preview's measured size
 * in px; textAlign 2/3/4 = normal/opposite/centre.
 */
public class CustomText {

    public String text;
    public String fontName;
    public int fontIndex;
    public int textSize;
    public int textColor;
    public int textAlpha;
    public Shader textShader;
    public int textureIndex;
    public int textAlign;
    public int textWidth;
    public int textHeight;
    public int paddingWidth;
    public int paddingHeight;
    public boolean showBackground;
    public int backgroundColor;
    public int backgroundAlpha;
    public int backgroundBorder;
    public ShadowStyle textShadow;

    public static class ShadowStyle {
        public float radius;
        public float dx;
        public float dy;
        public int shadowColor;

        public ShadowStyle(float radius, float dx, float dy, int shadowColor) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.shadowColor = shadowColor;
        }
    }

    /**
     * The shadow presets, in the order the shadow list shows them; the first one is no shadow.
     */
    public static final List<ShadowStyle> SHADOW_STYLES = new ArrayList<>();

    static {
        SHADOW_STYLES.add(new ShadowStyle(0f, 0f, 0f, Color.TRANSPARENT));
        SHADOW_STYLES.add(new ShadowStyle(4f, 2f, 2f, Color.BLACK));
        SHADOW_STYLES.add(new ShadowStyle(8f, 0f, 0f, Color.BLACK));
        SHADOW_STYLES.add(new ShadowStyle(1f, 4f, 4f, Color.DKGRAY));
        SHADOW_STYLES.add(new ShadowStyle(10f, 0f, 0f, Color.WHITE));
        SHADOW_STYLES.add(new ShadowStyle(10f, 0f, 0f, Color.RED));
        SHADOW_STYLES.add(new ShadowStyle(10f, 0f, 0f, Color.YELLOW));
        SHADOW_STYLES.add(new ShadowStyle(6f, 3f, 3f, Color.BLUE));
    }

    public static List<ShadowStyle> getShadowList() {
        return SHADOW_STYLES;
    }

    public static List<ShadowStyle> getShadowStyles() {
        return getShadowList();
    }
}
