/*
 * Subclasses post themselves through Bus to the default EventBus.
 */
package com.prinovik.valentinelovecardphoto.photoframe.baseevent;

public abstract class BaseEvent {
    public void post() {
        Bus.post2(this);
    }
}
