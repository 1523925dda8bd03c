/*
 * Carries no data; FilterFragment reacts to it by asking its presenter to refresh the filters.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class LayoutItemSelectedEvent extends BaseEvent {

    public LayoutItemSelectedEvent() {
    }
}
