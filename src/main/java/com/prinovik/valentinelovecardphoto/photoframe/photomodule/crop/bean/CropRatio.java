/*
 * Serializable value object for one crop ratio option. It holds its id, its icon and name
 * resources, the pixel sizes used to draw its tile, the crop values, and a mutable selected flag
 * that the list adapter toggles.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean;

import java.io.Serializable;

public class CropRatio implements Serializable {

    private int cropX;
    private int cropY;
    /**
     * The adapter compares ratioId to tell whether a tap repeats the current choice, so each
     * option needs a distinct id.
     */
    private int ratioId;
    /**
     * Drawable resource id; 0 means no icon, which is what hasIcon checks.
     */
    private int icon;
    /**
     * A string resource id rather than text; the adapter passes it to TextView.setText(int).
     */
    private int name;
    /**
     * The normal icon and tile sizes are written straight into layout params, so they are pixels,
     * not dp.
     */
    private int normalIconWidth;
    private int normalIconHeight;
    private int viewWidth;
    private int viewHeight;
    private int selectedIconWidth;
    private int selectedIconHeight;

    /**
     * Not fixed per ratio: the adapter flips it on taps, so the same instance carries the current
     * selection.
     */
    private boolean selected;

    public int getIcon() {
        return icon;
    }

    public int getRatioId() {
        return ratioId;
    }

    public int getName() {
        return name;
    }

    public int getNormalIconHeight() {
        return normalIconHeight;
    }

    public int getNormalIconWidth() {
        return normalIconWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getCropX() {
        return cropX;
    }

    public int getCropY() {
        return cropY;
    }

    public boolean hasIcon() {
        return icon != 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setNormalIconHeight(int normalIconHeight) {
        this.normalIconHeight = normalIconHeight;
    }

    public void setNormalIconWidth(int normalIconWidth) {
        this.normalIconWidth = normalIconWidth;
    }

    public void setRatioId(int ratioId) {
        this.ratioId = ratioId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIconHeight(int selectedIconHeight) {
        this.selectedIconHeight = selectedIconHeight;
    }

    public void setSelectedIconWidth(int selectedIconWidth) {
        this.selectedIconWidth = selectedIconWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setCropX(int cropX) {
        this.cropX = cropX;
    }

    public void setCropY(int cropY) {
        this.cropY = cropY;
    }
}
