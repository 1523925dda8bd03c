/*
 * Callbacks the presenter uses to show loading, hand over or clear the filter list, and mark the
 * selected position.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;

import java.util.List;

public interface IFilterView {
    void showLoading();

    void setFilters(List<Filter> filters);

    void clearFilters();

    void setSelectedIndex(int selectedIndex);
}
