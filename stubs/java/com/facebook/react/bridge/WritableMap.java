package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for React Native's WritableMap (the served React Native needs its native libraries):
 * the string values of an event's payload, by key.
 */
public class WritableMap {
    private final Map<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
