/*
 * BaseEvent subclass holding one float progress set at construction; no range is checked, so any
 * float reaches getProgress.
 */
package com.prinovik.valentinelovecardphoto.photoframe.saveevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class SaveProgressEvent extends BaseEvent {

    private float progress;

    public SaveProgressEvent(float progress) {

        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

}
