/*
 * Holds one filter entry: an id, a pro flag, an int name, a selected flag and the FilterFilter it
 * applies. Equality and hashing use only filterId, so two entries with the same id match in sets
 * and maps whatever their other fields hold.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter.FilterFilter;

import java.io.Serializable;
import java.util.Objects;

public class Filter implements Serializable {
    private long filterId;
    private boolean pro;
    private int name;
    private boolean selected;
    private FilterFilter filterFilter;

    public FilterFilter getFilterFilter() {
        return this.filterFilter;
    }

    public long getFilterId() {
        return this.filterId;
    }

    public int getName() {
        return this.name;
    }

    public boolean isPro() {
        return this.pro;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Equal only when obj is the same runtime class and has the same filterId; the pro, name,
     * selected and filterFilter fields are ignored.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (this.filterId != ((Filter) obj).filterId) {
            equal = false;
        }
        return equal;
    }

    public void setFilterFilter(FilterFilter filterFilter) {
        this.filterFilter = filterFilter;
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * Hashes filterId alone so that objects equal under equals always share a hash code.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{Long.valueOf(this.filterId)});
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
