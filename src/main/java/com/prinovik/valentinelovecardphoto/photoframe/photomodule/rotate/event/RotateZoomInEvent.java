/*
 * Parameterless event that RotatePresenter posts when the zoom-in button is clicked.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class RotateZoomInEvent extends BaseEvent {

}
