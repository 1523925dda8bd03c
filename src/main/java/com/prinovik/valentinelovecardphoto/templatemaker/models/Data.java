/*
 * Mutable holder pairing one Background with a list of Foreground items; its fields start null and
 * are never checked.
 */
package com.prinovik.valentinelovecardphoto.templatemaker.models;

import java.util.ArrayList;

public class Data {
    private Background background;
    private ArrayList<Foreground> foreground;

    public Background getBackground() {
        return this.background;
    }

    public ArrayList<Foreground> getForeground() {
        return this.foreground;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setForeground(ArrayList<Foreground> foreground) {
        this.foreground = foreground;
    }
}
