/*
 * Holds one filter category's name, thumb and zip strings, a long order value and two int values,
 * premium and offline, and is Serializable so it can be stored inside a HomeModel category list.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.model;

import java.io.Serializable;

public class FilterCategoryModel implements Serializable {
    private String name,thumb,zip;
    private long order;
    private int premium,offline;

    /**
     * Name is the only field with a setter, so the other fields keep their Java defaults (null or
     * zero) unless they are filled some other way.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getZip() {
        return zip;
    }

    public long getOrder() {
        return order;
    }

    public int getPremium() {
        return premium;
    }

    public int getOffline() {
        return offline;
    }
}
