/*
 * Reads and writes boolean flags in the private "camera_sdk" preferences file; putValues stores
 * any number of key/value pairs through one editor and one apply.
 */
package com.lanvitor.android.sdk.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The camera SDK's own preferences. */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context) {
        preferences = context.getSharedPreferences("camera_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putValues(ContentValue... values) {
        SharedPreferences.Editor editor = preferences.edit();
        // Pairs are applied in order, so a key given twice keeps its last value; apply writes to
        // disk in the background.
        for (ContentValue value : values) {
            editor.putBoolean(value.key, value.value);
        }
        editor.apply();
    }

    public static class ContentValue {
        final String key;
        final boolean value;

        public ContentValue(String key, boolean value) {
            this.key = key;
            this.value = value;
        }
    }
}
