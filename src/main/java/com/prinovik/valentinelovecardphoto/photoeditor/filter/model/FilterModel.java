/*
 * Serializable holder of a filter's thumb string, which starts empty rather than null, and an int
 * position.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.model;

import java.io.Serializable;

public class FilterModel implements Serializable {
    private String thumb="";
    private int pos;

    public String getThumb() {
        return thumb;
    }

    public int getPos() {
        return pos;
    }
}
