package com.prinovik.valentinelovecardphoto.photoframe;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;

import java.util.List;

/**
 * Process-wide holder for the loaded filter list and the selected filter index, shared by every
 * caller of getInstance.
 */
public class GlobalFrameDataCache {
    private static GlobalFrameDataCache instance;

    private List<Filter> filters;
    private boolean filtersLoaded;
    private int selectedIndex;
    /**
     * While it is 4, FilterPresenter ignores filter picks. Nothing sets it, so it stays 0.
     */
    private int status;
    /**
     * 1 makes the effect bar clear the module cache on frame show and hide. Nothing sets it, so
     * it stays 0.
     */
    private int mode;

    public static GlobalFrameDataCache getInstance() {
        if (instance == null) {
            synchronized (GlobalFrameDataCache.class) {
                if (instance == null) {
                    instance = new GlobalFrameDataCache();
                }
            }
        }
        return instance;
    }

    private GlobalFrameDataCache() {
    }

    /**
     * Resets the loaded flag so filters get fetched again. selectedIndex is kept.
     */
    public void clear() {
        if (filters != null) {
            filters.clear();
            filters = null;
        }
        filtersLoaded = false;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isFiltersLoaded() {
        return filtersLoaded;
    }

    /**
     * Marks filters as loaded even when the list passed in is null or empty.
     */
    public void setFilters(List<Filter> filters) {
        this.filters = filters;
        this.filtersLoaded = true;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Called while the stickers load. The filters are this cache's only loaded data and
     * GlobalDataPresenter fetches them, so they are left as they are here; the load waits on them.
     */
    public void loadData() {
    }
}
