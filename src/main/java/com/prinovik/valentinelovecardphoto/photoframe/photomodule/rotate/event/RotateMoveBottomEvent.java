/*
 * Parameterless event that RotatePresenter posts when the move-down button is clicked.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class RotateMoveBottomEvent extends BaseEvent {

}
