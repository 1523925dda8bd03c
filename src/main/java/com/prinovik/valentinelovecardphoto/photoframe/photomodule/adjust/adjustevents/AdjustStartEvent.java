/*
 * Event with no payload; receivers can tell it apart only by its class.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class AdjustStartEvent extends BaseEvent {

    public AdjustStartEvent() {
    }
}
