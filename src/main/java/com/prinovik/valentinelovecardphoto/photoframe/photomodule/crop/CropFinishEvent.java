/*
 * Event that CropPresenter posts once a cropped bitmap is cached.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

public class CropFinishEvent extends BaseEvent {

}
