/*
 * Loads the effect list in the background and hands it to the view. The constructor creates an
 * EffectListSource and registers a listener that forwards each finished list to
 * IEffectView.showEffects; start triggers a load.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.presenter;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.EffectListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.IEffectView;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class EffectPresenter {

    public IEffectView view;

    private EffectListSource source;

    public EffectPresenter(IEffectView photoEffectView) {
        this.view = photoEffectView;
        source = new EffectListSource();
        source.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Effect>>() {
            @Override
            public void onFinish(List<Effect> bean) {
                EffectPresenter.this.view.showEffects(bean);
            }
        });
    }

    private void loadEffects() {
        // A new run starts only while the source reports finished, so calling start during a
        // pending load does nothing.
        if (source.isFinished()) {
            source.execute(new Void[0]);
        }
    }

    public void start() {
        loadEffects();
    }
}
