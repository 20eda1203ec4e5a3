package com.lanvitor.android.sdk.naughty;

import com.facebook.react.bridge.WritableMap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the React Native host's event bus (postEvent emits to the JavaScript side, which this
 * project does not run): keeps each posted event, name and payload, in order.
 */
public class RNManager {
    private static final RNManager INSTANCE = new RNManager();
    public final List<Map.Entry<String, WritableMap>> events = Collections.synchronizedList(new ArrayList<>());

    public static RNManager getInstance() {
        return INSTANCE;
    }

    public void postEvent(String eventName, WritableMap params) {
        events.add(new AbstractMap.SimpleEntry<>(eventName, params));
    }
}
