/*
 * Event carrying an int type code: 1 answers isStart, 2 answers isFinish, and any other value
 * answers false to both.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class AdjustEvent extends BaseEvent {

    public AdjustEvent(int type) {
        this.type = type;
    }

    private int type;

    public boolean isStart(){
        return type == 1;
    }

    public boolean isFinish(){
        return type == 2;
    }
}
