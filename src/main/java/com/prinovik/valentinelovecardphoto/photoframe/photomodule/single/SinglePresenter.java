/*
 * Fetches the option list through an async source, caches the result, and pushes it to the view
 * only when asked. The source listener stores the data in items. publishItems hands the current
 * value to the view, which may be null before the source finishes.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.p423uc.TemplatesSingleListSource;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class SinglePresenter {

    private ISingleView view;
    private TemplatesSingleListSource source;
    /**
     * Stays null until onFinish assigns the source's result.
     */
    public List<Single> items;

    public SinglePresenter(ISingleView view) {
        this.view = view;
        source = new TemplatesSingleListSource();
        source.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Single>>() {
            @Override
            public void onFinish(List<Single> data) {
                items = data;
            }
        });
    }

    private void loadSingles() {
        // execute is called only when isFinished returns true; otherwise load does nothing.
        if (source.isFinished()) {
            source.execute();
        }
    }

    public void load() {
        loadSingles();
    }

    public void publishItems() {
        view.showSingles(items);
    }
}
