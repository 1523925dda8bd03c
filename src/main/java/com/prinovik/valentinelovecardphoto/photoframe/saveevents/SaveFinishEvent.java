/*
 * BaseEvent subclass carrying one path string, fixed at construction and read through getPath;
 * null is stored as given.
 */
package com.prinovik.valentinelovecardphoto.photoframe.saveevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class SaveFinishEvent extends BaseEvent {

    private String path;

    public SaveFinishEvent( String path) {

        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
