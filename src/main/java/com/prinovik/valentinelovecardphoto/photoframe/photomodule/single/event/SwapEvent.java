/*
 * Event carrying one flag, set at construction and never changed, that says whether the swap runs
 * in reverse.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class SwapEvent extends BaseEvent {

    /**
     * Final in practice, since no setter exists.
     */
    private boolean reversed;

    public SwapEvent(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean getReversed() {
        return reversed;
    }

}
