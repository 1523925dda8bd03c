/*
 * Field-less BaseEvent subclass; receivers tell it apart from other events by type alone.
 */
package com.prinovik.valentinelovecardphoto.photoframe.saveevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class SaveFailedEvent extends BaseEvent {

    public SaveFailedEvent() {
    }
}
