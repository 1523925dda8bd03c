/*
 * Holds one crop-ratio option: a width and height that form the ratio, selectedIem and
 * unselectItem values, and a display name. CropFragment reads its width and height to lock or free
 * the crop box.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.crop;

public class RatioModel {
    private String name;
    private int width;
    private int height;
    private int selectedIem;
    private int unselectItem;

    /**
     * The constructor takes unselectItem before selectedIem, the reverse of the field order, so
     * arguments must follow this signature.
     */
    public RatioModel(int width, int height, int unselectItem, int selectedIem, String name) {
        this.width = width;
        this.height = height;
        this.selectedIem = selectedIem;
        this.unselectItem = unselectItem;
        this.name = name;
    }

    /**
     * getAspectRatio and getRatio compute the same float division of width by height; for example,
     * 16 by 9 gives about 1.78. A height of 0 yields Infinity or NaN rather than throwing.
     */
    public final float getAspectRatio(){
        return ((float) width) / height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSelectedIem() {
        return selectedIem;
    }

    public int getUnselectItem() {
        return unselectItem;
    }

    public float getRatio(){
        return ((float) width) / ((float) height);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
