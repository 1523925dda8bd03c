/*
 * Forwards post, register and unregister to the default EventBus exactly as Bus does, under
 * unsuffixed names; both classes reach one shared bus.
 */
package com.prinovik.valentinelovecardphoto.photoframe.baseevent;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void post(final Object o) {
        EventBus.getDefault().post(o);
    }

    public static void register(final Object o) {
        EventBus.getDefault().register(o);
    }

    public static void unregister(final Object o) {
        EventBus.getDefault().unregister(o);
    }
}
