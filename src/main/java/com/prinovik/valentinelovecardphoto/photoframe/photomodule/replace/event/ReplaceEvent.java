/*
 * Adds nothing to BaseEvent, so only its type tells subscribers apart.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class ReplaceEvent extends BaseEvent {

}
