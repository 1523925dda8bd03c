/*
 * Static wrappers that post events and register or unregister subscribers on the process-wide
 * default EventBus, so callers need no EventBus import.
 */
package com.prinovik.valentinelovecardphoto.photoframe.baseevent;

import org.greenrobot.eventbus.EventBus;

public class Bus {
    public static void post2(Object event) {
        EventBus.getDefault().post(event);
    }
    public static void register2(Object object) {
        EventBus.getDefault().register(object);
    }
    public static void unregister2(Object object) {
        EventBus.getDefault().unregister(object);
    }
}
