/*
 * Groups a named section with two lists, one of filter entries and one of filter categories, each
 * set and read through plain accessors. Because the class is Serializable, its lists must hold
 * serializable elements, and both FilterModel and FilterCategoryModel are.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements Serializable {
    private String name;
    private ArrayList<FilterModel> filterModels;
    private ArrayList<FilterCategoryModel> categoryFilters;

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up in this
     * model; it is null until the setter runs.
     */
    public ArrayList<FilterModel> getFilterModels() {
        return filterModels;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FilterCategoryModel> getCategoryFilters() {
        return categoryFilters;
    }

    public void setFilterModels(ArrayList<FilterModel> filterModels) {
        this.filterModels = filterModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryFilters(ArrayList<FilterCategoryModel> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }
}
