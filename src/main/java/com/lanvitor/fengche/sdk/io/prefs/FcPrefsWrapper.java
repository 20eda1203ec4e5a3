/*
 * Wraps the app's default SharedPreferences for reading and writing boolean flags.
 */
package com.lanvitor.fengche.sdk.io.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvitor.fengche.basiclibrary.AppInstance;

/** The app's saved choices: the application's default SharedPreferences. */
public class FcPrefsWrapper {
    private final SharedPreferences prefs;

    private FcPrefsWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call builds a new wrapper, but all of them wrap the same default preferences, so a
     * value written through one is seen by the others.
     */
    public static FcPrefsWrapper getDefaultPrefsInstance() {
        return new FcPrefsWrapper(PreferenceManager.getDefaultSharedPreferences(AppInstance.INSTANCE));
    }

    public void putBoolean(String key, boolean value) {
        // apply() saves to disk asynchronously, but a following getBoolean already sees the new
        // value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
