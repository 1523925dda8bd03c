/*
 * Builds the fixed set of editing effects offered in the effect list. Each private factory creates
 * an Effect carrying a drawable icon, a string resource name and the event object tied to that
 * effect. getEffects assembles them in list order.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplaceEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameEvent;

import java.util.ArrayList;
import java.util.List;

public class EffectModel {

    private Effect createAdjustEffect() {
        Effect effect = new Effect();
        effect.setIcon(R.drawable.ultimate_ic_adjust);
        effect.setName(R.string.effect_adjust);
        effect.setEvent(new AdjustEvent(1));
        return effect;
    }

    private Effect createFilterEffect() {
        Effect effect = new Effect();
        effect.setIcon(R.drawable.editor_ic_filter);
        effect.setName(R.string.effect_filter);
        effect.setEvent(new FilterEvent(1));
        return effect;
    }

    private Effect createReplaceEffect() {
        Effect effect = new Effect();
        effect.setIcon(R.drawable.ic_addimage);
        effect.setName(R.string.effect_photo);
        effect.setEvent(new ReplaceEvent());
        return effect;
    }

    private Effect createFrameEffect() {
        Effect effect = new Effect();
        effect.setIcon(R.drawable.ic_photo_frame);
        effect.setName(R.string.effect_template);
        effect.setEvent(new FrameEvent());
        return effect;
    }

    /**
     * Each call builds new Effect and event instances in a new ArrayList, so callers may modify
     * the result freely. The order is frame, filter, adjust, replace; reordering the add calls
     * reorders the list.
     */
    public List<Effect> getEffects() {
        List<Effect> effects = new ArrayList<>();
        effects.add(createFrameEffect());
        effects.add(createFilterEffect());
        effects.add(createAdjustEffect());
        effects.add(createReplaceEffect());
        return effects;
    }
}
