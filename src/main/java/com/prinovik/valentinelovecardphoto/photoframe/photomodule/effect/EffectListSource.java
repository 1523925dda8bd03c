/*
 * Supplies the effect list through AsyncSource's onBackground hook. Each call creates a fresh
 * EffectModel and returns its list; params are ignored.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class EffectListSource extends AsyncSource<Void, List<Effect>> {

    @Override
    public List<Effect> onBackground(Void... params) {
        List<Effect> effects = new EffectModel().getEffects();
        return effects;
    }
}
