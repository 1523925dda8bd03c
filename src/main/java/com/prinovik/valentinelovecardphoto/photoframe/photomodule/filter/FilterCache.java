/*
 * Process-wide singleton holding the filter chosen for each photo uuid plus one current filter,
 * which FilterAdjustBitmapModel uses as a fallback. The map is created lazily on the first put and
 * dropped entirely when cleared, so getFilter returns null both before any put and after clearing.
 * Clearing also marks each held Filter unselected.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache for filter.
 */
public class FilterCache {

    public static FilterCache getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (null == instance) {
            synchronized (FilterCache.class) {
                if (null == instance) {
                    instance = new FilterCache();
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        if (currentFilter != null) {
            // The current filter is marked unselected before the reference is dropped.
            currentFilter.setSelected(false);
            currentFilter = null;
        }
        clearFilterMap();
    }

    public void clearFilterMap() {
        if (filterMap != null) {
            for (String uuid : filterMap.keySet()) {
                Filter filterBean = filterMap.get(uuid);
                if (filterBean != null) {
                    // Null values in the map are skipped when marking filters unselected.
                    filterBean.setSelected(false);
                }
            }
            filterMap.clear();
            // The map is discarded rather than kept empty; the next putFilter creates a new one.
            filterMap = null;
        }
    }

    public Filter getCurrentFilter() {
        return currentFilter;
    }

    public Filter getFilter(String uuid) {
        if (null != filterMap) {
            return filterMap.get(uuid);
        }
        return null;
    }

    public void setCurrentFilter(Filter currentFilter) {
        this.currentFilter = currentFilter;
    }

    public void putFilter(String uuid, Filter currentFilter) {
        if (null == filterMap) {
            filterMap = new HashMap<>();
        }
        // A later put for the same uuid replaces the earlier filter.
        filterMap.put(uuid, currentFilter);
    }

    private Map<String, Filter> filterMap;

    // Current applied filter.
    private Filter currentFilter;

    private static FilterCache instance;

    private FilterCache() {
    }
}
