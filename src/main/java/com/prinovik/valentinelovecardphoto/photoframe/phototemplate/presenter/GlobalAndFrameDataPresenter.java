/*
 * Joins two loads, the global filter data and the frame data, and posts DataFinishEvent once both
 * are loaded. startDataLoad posts DataStartEvent, starts only the loads not already done and
 * checks at once. Each loader's completion listener calls the same check, so the finish event
 * follows whichever load completes last. The event is posted on the main looper 50 ms after the
 * check that sees both ready. Replace-photo events are passed on to the frame data presenter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import android.os.Handler;
import android.os.Looper;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IGlobalAndFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataStartEvent;

public class GlobalAndFrameDataPresenter implements IFrameDataView {
    private GlobalDataPresenter.GlobalDataListener globalDataListener;
    private FrameDataPresenter.LoadCompleteListener frameDataListener;
    private IGlobalAndFrameDataView parentView;
    private GlobalDataPresenter globalDataPresenter;
    private FrameDataPresenter frameDataPresenter;
    private Handler mainHandler;

    class GlobalDataListenerImpl implements GlobalDataPresenter.GlobalDataListener {
        @Override
        public void onDataReady() {
            GlobalAndFrameDataPresenter.this.checkDataFinished();
        }
    }

    class FrameDataListenerImpl implements FrameDataPresenter.LoadCompleteListener {
        @Override
        public void onAllLoaded() {
            GlobalAndFrameDataPresenter.this.checkDataFinished();
        }
    }

    public GlobalAndFrameDataPresenter(IGlobalAndFrameDataView parentView) {
        this.globalDataListener = new GlobalDataListenerImpl();
        this.frameDataListener = new FrameDataListenerImpl();
        this.parentView = parentView;
        this.globalDataPresenter = new GlobalDataPresenter();
        this.globalDataPresenter.setListener(this.globalDataListener);
        this.frameDataPresenter = new FrameDataPresenter(this);
        this.frameDataPresenter.setListener(this.frameDataListener);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    
    /**
     * Both flags are read on every call, so a completion that arrives while the other load is
     * pending posts nothing. Each call that finds both ready schedules its own event.
     */
    public void checkDataFinished() {
        boolean globalReady = this.globalDataPresenter.isDataLoaded();
        boolean frameReady = this.frameDataPresenter.isAllLoaded();
        if (globalReady && frameReady) {
            this.mainHandler.postDelayed(new DataFinishRunnable(this), 50L);
        }
    }

    @Override 
    public boolean isDataReady() {
        return this.parentView.isFinishing();
    }

    
    /**
     * If both are already loaded, no load starts and the final check schedules the finish event
     * directly.
     */
    public void startDataLoad() {
        new DataStartEvent().post();
        boolean globalReady = this.globalDataPresenter.isDataLoaded();
        boolean frameReady = this.frameDataPresenter.isAllLoaded();
        if (!globalReady) {
            this.globalDataPresenter.loadData();
        }
        if (!frameReady) {
            this.frameDataPresenter.loadAll();
        }
        checkDataFinished();
    }

    
    public void onReplacePhoto(ReplacePhotoEvent event) {
        this.frameDataPresenter.onReplacePhoto(event);
    }

    /**
     * Posts DataFinishEvent when run from the main-looper handler.
     */
    class DataFinishRunnable implements Runnable {
        DataFinishRunnable(GlobalAndFrameDataPresenter presenter) {}

        @Override public void run() {
            new DataFinishEvent().post();
        }
    }
}
