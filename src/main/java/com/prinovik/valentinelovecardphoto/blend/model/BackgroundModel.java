/*
 * Holds one background entry's flags, pixel size, icon and store strings. Only the icon has a
 * setter, and icon and store start as empty strings, so their getters return "" rather than null
 * when never filled.
 */
package com.prinovik.valentinelovecardphoto.blend.model;

import java.io.Serializable;

public class BackgroundModel implements Serializable {

    private int hide;
    private int paid;
    private int height;
    private int width;
    private String icon = "";
    private int id;
    private String store = "";

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getStore() {
        return store;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaid() {
        return paid;
    }

    public int getHide() {
        return hide;
    }
}
