/*
 * Describes one foreground layer as plain mutable fields: the id and name strings, integer colour,
 * size, lock and sticker type, a float matrix and an Overlay reference. Getters and setters copy
 * nothing and check nothing, so any value, including null or negative, is stored as given.
 */
package com.prinovik.valentinelovecardphoto.templatemaker.models;

public class Foreground {
    private int color;
    private String id;
    private int height;
    /**
     * Held as an int rather than a boolean; the setter enforces no range.
     */
    private int lock;
    private float[] matrix;
    private String name;
    private Overlay overlay;
    private int sticker_type;
    private int width;

    public int getColor() {
        return this.color;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public int getLock() {
        return this.lock;
    }

    public float[] getMatrix() {
        return this.matrix;
    }

    public String getName() {
        return this.name;
    }

    public Overlay getOverlay() {
        return this.overlay;
    }

    public int getSticker_type() {
        return this.sticker_type;
    }

    public int getWidth() {
        return this.width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    /**
     * Keeps the passed array itself, so the caller's later edits change this layer's matrix.
     */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null is accepted and later returned unchanged by getOverlay.
     */
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setSticker_type(int sticker_type) {
        this.sticker_type = sticker_type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
