package com.lanvitor.fengche.fcnetwork.param;

import android.support.v4.util.ArrayMap;

/** Request headers built by chaining; a repeated name keeps the last value. */
public class HeaderMap extends ArrayMap<String, String> {

    public static HeaderMap getInstance() {
        return new HeaderMap();
    }

    public HeaderMap andValue(String name, String value) {
        put(name, value);
        return this;
    }
}
