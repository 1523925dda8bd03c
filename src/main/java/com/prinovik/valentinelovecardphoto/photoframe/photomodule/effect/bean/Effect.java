/*
 * Serializable entry for one effect: an icon resource id, a name resource id (an int, not text)
 * and the BaseEvent that EffectListAdapter posts when the entry is tapped.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

import java.io.Serializable;

public class Effect implements Serializable {

    private int icon;
    private int name;
    private BaseEvent event;

    public BaseEvent getEvent() {
        return event;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public void setEvent(BaseEvent event) {
        this.event = event;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }
}
