/*
 * Single callback through which the loaded effect list reaches the view that displays it.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;

import java.util.List;

public interface IEffectView {

    void showEffects(List<Effect> effects);
}
