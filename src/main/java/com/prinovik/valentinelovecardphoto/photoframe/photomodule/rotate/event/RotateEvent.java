/*
 * Adds no data to BaseEvent; only its type identifies it.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class RotateEvent extends BaseEvent {

}
