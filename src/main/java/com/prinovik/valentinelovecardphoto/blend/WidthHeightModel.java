package com.prinovik.valentinelovecardphoto.blend;

/**
 * Scaled size of one photo layer, in pixels. BlendActivity keeps one per layer, indexed by the
 * tag on the layer's child 0.
 */
public class WidthHeightModel {
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
