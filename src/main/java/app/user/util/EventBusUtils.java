/*
 * Posts to EventBus's default instance, so only subscribers registered on that instance receive
 * the event.
 */
package app.user.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events; every live AppActivity / AppFragment receives them in receiveEvent.
 */
public class EventBusUtils {

    public static void sendEvent(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
