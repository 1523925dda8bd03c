/*
 * Event with no data, posted when the horizontal option in SingleModel is tapped.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class HorizontalEvent extends BaseEvent {
}
