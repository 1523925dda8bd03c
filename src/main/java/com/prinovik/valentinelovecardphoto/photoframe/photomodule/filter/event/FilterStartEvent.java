/*
 * Marker event that adds no fields or methods to BaseEvent.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class FilterStartEvent extends BaseEvent {
}
