/*
 * Carries no data; subscribers tell it apart from other BaseEvent subclasses by its class alone.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class PhotoListRefreshFinishEvent extends BaseEvent {

    public PhotoListRefreshFinishEvent() {
    }
}
