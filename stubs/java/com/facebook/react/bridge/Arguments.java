package com.facebook.react.bridge;

/** STAND-IN for React Native's Arguments: makes the payload maps events carry to JavaScript. */
public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
