/*
 * Background task that builds the list of available filters with FilterModel.createFilters; it
 * reads no arguments.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class FilterListSource extends AsyncSource<Void, List<Filter>> {

    @Override
    public List<Filter> onBackground(Void... voids) {
        return new FilterModel().createFilters();
    }
}
