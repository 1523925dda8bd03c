/*
 * Holds one category's title, name and sort order, all read-only, with no setters or defaults.
 */
package com.prinovik.valentinelovecardphoto.blend.model;

import java.io.Serializable;

public class CategoryModel implements Serializable {

    private String cattitle;
    private String catname;
    private int catorder;

    public String getCatname() {
        return catname;
    }

    public String getCattitle() {
        return cattitle;
    }

    public int getCatorder() {
        return catorder;
    }
}
