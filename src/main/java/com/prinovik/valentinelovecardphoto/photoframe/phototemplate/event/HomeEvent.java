/*
 * Fieldless BaseEvent subtype; its class alone identifies the event.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class HomeEvent extends BaseEvent {
}
