/*
 * Carries a signed angle step in degrees: 90 from the ninety-degree button, or the delta between a
 * reported angle and the cached one.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class RotateRotateEvent extends BaseEvent {
    private int degrees;

    public RotateRotateEvent(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }
}
