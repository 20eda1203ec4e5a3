package com.lanvitor.fengche.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the analytics service (the "bury" events), which this project does not rebuild:
 * logs each event and keeps the events of this run in order.
 */
public class Analytics {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(String event) {
        Log.i("Analytics", event);
        EVENTS.add(event);
    }
}
