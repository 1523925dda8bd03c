/*
 * Field-less BaseEvent subclass; its type alone is the signal it carries.
 */
package com.prinovik.valentinelovecardphoto.photoframe.saveevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class SaveEvent extends BaseEvent {

    public SaveEvent() {
    }
}
