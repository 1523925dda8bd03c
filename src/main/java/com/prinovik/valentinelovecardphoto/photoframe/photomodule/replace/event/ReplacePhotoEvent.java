/*
 * Bus event that carries a single Photo, fixed at construction and readable afterwards only
 * through its getter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

public class ReplacePhotoEvent extends BaseEvent {

    private Photo photo;

    /**
     * The photo is stored as given, with no null check.
     */
    public ReplacePhotoEvent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
