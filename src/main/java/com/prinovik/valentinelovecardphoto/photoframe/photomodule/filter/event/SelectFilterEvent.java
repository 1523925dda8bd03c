/*
 * Event carrying one Filter, fixed at construction and read back through getFilter. The reference
 * is stored as given, including null.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;

public class SelectFilterEvent extends BaseEvent {
    private Filter filter;

    public SelectFilterEvent(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return this.filter;
    }
}
