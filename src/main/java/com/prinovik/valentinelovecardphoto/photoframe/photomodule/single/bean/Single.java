/*
 * Serializable bean for one edit option: an icon id, a label id and the event to post when the
 * option is chosen.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean;

import com.prinovik.valentinelovecardphoto.photoframe.baseevent.BaseEvent;

import java.io.Serializable;

public class Single implements Serializable {
	/**
	 * A drawable resource id, passed to setImageResource.
	 */
	private int icon;
	/**
	 * A string resource id, not literal text, passed to setText.
	 */
	private int name;
	private BaseEvent event;

	public BaseEvent getEvent() {
		return event;
	}

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}

	public void setEvent(BaseEvent event) {
		this.event = event;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setName(int name) {
		this.name = name;
	}
}
