/*
 * Serializable record of one adjustment option, holding an id, two int attributes, its filter
 * settings and a selection flag. Equality and hashing use only id. List lookups therefore match an
 * entry with the same id even when it is a different instance carrying other filter values.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.AdjustFilter;

import java.io.Serializable;
import java.util.Objects;

public class Adjust implements Serializable {
    private int id;

    private int icon;
    private int name;

    private AdjustFilter adjustFilter;

    private boolean selected;

    /**
     * Gives a copy with its own filter copy, so slider edits on it leave this entry's value
     * unchanged. selected is not copied, so the copy starts unselected.
     */
    public Adjust copy() {
        Adjust adjust = new Adjust();
        adjust.setId(id);
        adjust.setIcon(icon);
        adjust.setName(name);
        adjust.setAdjustFilter(adjustFilter.copy());
        return adjust;
    }

    public AdjustFilter getAdjustFilter() {
        return adjustFilter;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    /**
     * Only id is compared, so two entries with different filter values still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Adjust adjust = (Adjust) o;
        return id == adjust.id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAdjustFilter(AdjustFilter adjustFilter) {
        this.adjustFilter = adjustFilter;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
