/*
 * Declares an event type with nothing beyond BaseEvent.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class CropEvent extends BaseEvent {

}
