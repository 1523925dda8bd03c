/*
 * Holds one album's cover, name and item count, all fixed at construction, plus a selection flag
 * that callers can change.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.io.Serializable;

public class Album implements Serializable {
    private int count;
    private String cover;
    private String name;
    /**
     * Starts false; only setSelected changes it, since the other fields have no setters.
     */
    private boolean selected;

    public Album(String cover, String name, int count) {
        this.cover = cover;
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public String getCover() {
        return this.cover;
    }

    public String getName() {
        return this.name;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
