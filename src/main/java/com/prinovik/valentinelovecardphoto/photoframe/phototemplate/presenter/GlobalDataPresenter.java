/*
 * Loads the filter list into the shared GlobalFrameDataCache through a FilterListSource and tells
 * a listener when it is there. loadData clears the cache and starts the source. The source's
 * finish callback stores the filters, then notifies only if the cache reports them loaded.
 * Readiness is judged by the cache rather than by this object, so every holder of the cache sees
 * the same state.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import com.prinovik.valentinelovecardphoto.photoframe.GlobalFrameDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.FilterListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class GlobalDataPresenter {
    private FilterListSource filterListSource;
    private GlobalDataListener listener;

    public interface GlobalDataListener {
        void onDataReady();
    }

    public GlobalDataPresenter() {
        this.filterListSource = new FilterListSource();
        this.filterListSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Filter>>() {
            @Override public void onFinish(List<Filter> filters) {
                GlobalFrameDataCache.getInstance().setFilters(filters);
                GlobalDataPresenter.this.notifyIfLoaded();
            }
        });
    }

    
    public void setListener(GlobalDataListener globalDataListener) {
        this.listener = globalDataListener;
    }

    
    public void notifyIfLoaded() {
        if (isDataLoaded()) {
            notifyListener();
        }
    }

    
    /**
     * A source still running is left alone, so repeated loadData calls do not start a second
     * fetch.
     */
    private void loadFilters() {
        if (this.filterListSource.isFinished()) {
            this.filterListSource.execute();
        }
    }

    /**
     * If no listener is set, the notice is dropped.
     */
    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onDataReady();
        }
    }

    
    public boolean isDataLoaded() {
        return GlobalFrameDataCache.getInstance().isFiltersLoaded();
    }

    
    public void loadData() {
        GlobalFrameDataCache.getInstance().clear();
        loadFilters();
    }
}
