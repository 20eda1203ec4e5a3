package com.lanvitor.android.zeus;

/**
 * The event hook that click listeners are registered through. This app records no events, so the
 * listener is handed back as it is.
 */
public class Zeus {

    public static <T> T newEventDelegate(T listener) {
        return listener;
    }
}
