/*
 * Event carrying the Adjust item just chosen; AdjustListAdapter posts one each time the selection
 * moves to a different item, and receivers read it through getAdjust.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;

public class SelectAdjustEvent extends BaseEvent {

    public SelectAdjustEvent(Adjust adjust) {
        this.adjust = adjust;
    }

    private Adjust adjust;

    public Adjust getAdjust() {
        return adjust;
    }
}
