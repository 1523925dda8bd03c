/*
 * BaseEvent that carries a View given at construction and returns it unchanged through getView; it
 * has no setter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event;

import android.view.View;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class StartDragFrameItemEvent extends BaseEvent {
    private View view;

    public StartDragFrameItemEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
}
