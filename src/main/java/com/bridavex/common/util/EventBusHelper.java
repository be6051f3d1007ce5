/*
 * Keeps one lazily built EventBus that uses the generated EventBusIndex. Every register,
 * unregister and post goes through that same instance, so subscribers and posters meet there.
 */
package com.bridavex.common.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private static EventBus eventBus;

    private static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.builder().addIndex(new EventBusIndex()).build();
        }

        return eventBus;
    }

    public static void register(Object object) {
        EventBusHelper.getEventBus().register(object);
    }

    public static void unregister(Object object) {
        EventBusHelper.getEventBus().unregister(object);
    }

    public static void post(Object event) {
        EventBusHelper.getEventBus().post(event);
    }
}
