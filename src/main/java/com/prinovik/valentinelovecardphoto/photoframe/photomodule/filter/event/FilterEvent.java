/*
 * Event carrying an int type code set at construction. isTypeOne tests it against 1 and isTypeTwo
 * against 2, so any other code makes both return false.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class FilterEvent extends BaseEvent {
    private int type;

    public FilterEvent(int type) {
        this.type = type;
    }

    public boolean isTypeOne() {
        return this.type == 1;
    }

    public boolean isTypeTwo() {
        return this.type == 2;
    }
}
